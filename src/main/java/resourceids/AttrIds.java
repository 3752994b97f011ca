/*
 * Holds a table of named int values and int arrays. The scalars are compile-time constants, so
 * javac copies each value into every class that uses it, and a changed value takes effect only
 * once those classes are rebuilt; the arrays are ordinary static fields read at run time. Sort the
 * names by suffix (none, 0, 1, 2, 3, 4) and, within a suffix, a to z before A to Z. Each array is
 * then followed by a run of scalars whose values all lie below that array's length, as ATTR_b,
 * ATTR_c and ATTR_d hold 0, 1 and 2 after the 3-element ATTR_a.
 */
package resourceids;

/**
 * Every array lists its values in ascending order, so values near 1.68e7 always come before values
 * near 2.13e9; an added element keeps that order only if it is inserted in place.
 */
public final class AttrIds {

  /**
   * ATTR_A to ATTR_I carry 12 to 20 and continue the run that ATTR_o to ATTR_z start at 0, all
   * below the 22 elements of ATTR_n. ATTR_A and ATTR_W both hold 12 because they sit in different
   * runs.
   */
  public static final int ATTR_A = 12;
  /**
   * ATTR_A0 to ATTR_G0 hold 0 to 6, one value for each element of the 7-element ATTR_z0.
   */
  public static final int ATTR_A0 = 0;
  /**
   * ATTR_A1 and ATTR_B1 hold 19 and 20 and close the run ATTR_j1 to ATTR_z1 opened at 0, so no
   * name in that run holds 17 or 18. 20 is the highest value below the 21 elements of ATTR_i1.
   */
  public static final int ATTR_A1 = 19;
  /**
   * ATTR_A3 to ATTR_Z3 run from 13 to 38, continuing ATTR_n3 to ATTR_z3 (0 to 12), all below the
   * 67 elements of ATTR_m3.
   */
  public static final int ATTR_A3 = 13;
  public static final int ATTR_B = 13;
  public static final int ATTR_B0 = 1;
  public static final int ATTR_B1 = 20;
  public static final int ATTR_B2 = 0;
  public static final int ATTR_B3 = 14;
  /**
   * ATTR_B4 to ATTR_D4 hold 0 to 2, matching the 3 elements of ATTR_A4.
   */
  public static final int ATTR_B4 = 0;
  public static final int ATTR_C = 14;
  public static final int ATTR_C0 = 2;
  public static final int ATTR_C3 = 15;
  public static final int ATTR_C4 = 1;
  public static final int ATTR_D = 15;
  public static final int ATTR_D0 = 3;
  /**
   * ATTR_D1 to ATTR_F1 hold 0 to 2 for the 3-element ATTR_C1.
   */
  public static final int ATTR_D1 = 0;
  /**
   * ATTR_D2 to ATTR_M2 hold 0 to 9, one value for each element of the 10-element ATTR_C2.
   */
  public static final int ATTR_D2 = 0;
  public static final int ATTR_D3 = 16;
  public static final int ATTR_D4 = 2;
  public static final int ATTR_E = 16;
  public static final int ATTR_E0 = 4;
  public static final int ATTR_E1 = 1;
  public static final int ATTR_E2 = 1;
  public static final int ATTR_E3 = 17;
  public static final int ATTR_F = 17;
  public static final int ATTR_F0 = 5;
  public static final int ATTR_F1 = 2;
  public static final int ATTR_F2 = 2;
  public static final int ATTR_F3 = 18;
  public static final int ATTR_G = 18;
  public static final int ATTR_G0 = 6;
  public static final int ATTR_G2 = 3;
  public static final int ATTR_G3 = 19;
  public static final int ATTR_H = 19;
  /**
   * ATTR_H1 to ATTR_O1 start at 1 and skip 5, giving eight values up to 9 for the 10-element
   * ATTR_G1, so positions 0 and 5 of that array have no name here.
   */
  public static final int ATTR_H1 = 1;
  public static final int ATTR_H2 = 4;
  public static final int ATTR_H3 = 20;
  public static final int ATTR_I = 20;
  /**
   * ATTR_I0 to ATTR_K0 hold 0 to 2 for the 3-element ATTR_H0. The runs after ATTR_L0, ATTR_O0,
   * ATTR_S0, ATTR_V0 and ATTR_X0 likewise restart at 0.
   */
  public static final int ATTR_I0 = 0;
  public static final int ATTR_I1 = 2;
  public static final int ATTR_I2 = 5;
  public static final int ATTR_I3 = 21;
  public static final int ATTR_J0 = 1;
  public static final int ATTR_J1 = 3;
  public static final int ATTR_J2 = 6;
  public static final int ATTR_J3 = 22;
  /**
   * ATTR_K to ATTR_Z hold 0 to 15, and the run goes on through ATTR_a0 to ATTR_y0, ending at 41
   * for the 42-element ATTR_J.
   */
  public static final int ATTR_K = 0;
  public static final int ATTR_K0 = 2;
  public static final int ATTR_K1 = 4;
  public static final int ATTR_K2 = 7;
  public static final int ATTR_K3 = 23;
  public static final int ATTR_L = 1;
  public static final int ATTR_L1 = 6;
  public static final int ATTR_L2 = 8;
  public static final int ATTR_L3 = 24;
  public static final int ATTR_M = 2;
  public static final int ATTR_M0 = 0;
  public static final int ATTR_M1 = 7;
  public static final int ATTR_M2 = 9;
  public static final int ATTR_M3 = 25;
  public static final int ATTR_N = 3;
  public static final int ATTR_N0 = 1;
  public static final int ATTR_N1 = 8;
  public static final int ATTR_N3 = 26;
  public static final int ATTR_O = 4;
  public static final int ATTR_O1 = 9;
  /**
   * ATTR_O2 to ATTR_V2 hold 0 to 7, one value for each element of the 8-element ATTR_N2.
   */
  public static final int ATTR_O2 = 0;
  public static final int ATTR_O3 = 27;
  public static final int ATTR_P = 5;
  public static final int ATTR_P0 = 0;
  public static final int ATTR_P2 = 1;
  public static final int ATTR_P3 = 28;
  public static final int ATTR_Q = 6;
  public static final int ATTR_Q0 = 1;
  /**
   * ATTR_Q1 to ATTR_Z1 hold 0 to 9 for the 10-element ATTR_P1.
   */
  public static final int ATTR_Q1 = 0;
  public static final int ATTR_Q2 = 2;
  public static final int ATTR_Q3 = 29;
  public static final int ATTR_R = 7;
  public static final int ATTR_R0 = 2;
  public static final int ATTR_R1 = 1;
  public static final int ATTR_R2 = 3;
  public static final int ATTR_R3 = 30;
  public static final int ATTR_S = 8;
  public static final int ATTR_S1 = 2;
  public static final int ATTR_S2 = 4;
  public static final int ATTR_S3 = 31;
  public static final int ATTR_T = 9;
  public static final int ATTR_T0 = 0;
  public static final int ATTR_T1 = 3;
  public static final int ATTR_T2 = 5;
  public static final int ATTR_T3 = 32;
  public static final int ATTR_U = 10;
  public static final int ATTR_U0 = 1;
  public static final int ATTR_U1 = 4;
  public static final int ATTR_U2 = 6;
  public static final int ATTR_U3 = 33;
  public static final int ATTR_V = 11;
  public static final int ATTR_V1 = 5;
  public static final int ATTR_V2 = 7;
  public static final int ATTR_V3 = 34;
  public static final int ATTR_W = 12;
  public static final int ATTR_W0 = 0;
  public static final int ATTR_W1 = 6;
  public static final int ATTR_W3 = 35;
  public static final int ATTR_X = 13;
  public static final int ATTR_X1 = 7;
  /**
   * ATTR_X2 to ATTR_Z2 hold 0 to 2, and the run goes on through ATTR_a3 to ATTR_j3 up to 14,
   * skipping 11 and 13, all below the 16 elements of ATTR_W2.
   */
  public static final int ATTR_X2 = 0;
  public static final int ATTR_X3 = 36;
  public static final int ATTR_Y = 14;
  public static final int ATTR_Y0 = 0;
  public static final int ATTR_Y1 = 8;
  public static final int ATTR_Y2 = 1;
  public static final int ATTR_Y3 = 37;
  public static final int ATTR_Z = 15;
  public static final int ATTR_Z0 = 1;
  public static final int ATTR_Z1 = 9;
  public static final int ATTR_Z2 = 2;
  public static final int ATTR_Z3 = 38;
  public static final int ATTR_a0 = 16;
  public static final int ATTR_a3 = 3;
  /**
   * ATTR_a4 to ATTR_z4 continue the ATTR_m3 run from 39 to 66, with 57 and 58 unused between
   * ATTR_r4 and ATTR_s4.
   */
  public static final int ATTR_a4 = 39;
  public static final int ATTR_b = 0;
  public static final int ATTR_b0 = 17;
  /**
   * ATTR_b1 to ATTR_d1 and ATTR_f1 to ATTR_h1 each hold 0 to 2, matching the 3-element arrays
   * ATTR_a1 and ATTR_e1.
   */
  public static final int ATTR_b1 = 0;
  /**
   * ATTR_b2 to ATTR_d2 hold 0 to 2 for ATTR_a2. The short runs after ATTR_e2, ATTR_h2, ATTR_k2,
   * ATTR_o2, ATTR_s2 and ATTR_y2 each restart at 0 and stop one below that array's length.
   */
  public static final int ATTR_b2 = 0;
  public static final int ATTR_b3 = 4;
  public static final int ATTR_b4 = 40;
  public static final int ATTR_c = 1;
  public static final int ATTR_c0 = 18;
  public static final int ATTR_c1 = 1;
  public static final int ATTR_c2 = 1;
  public static final int ATTR_c3 = 5;
  public static final int ATTR_c4 = 41;
  public static final int ATTR_d = 2;
  public static final int ATTR_d0 = 19;
  public static final int ATTR_d1 = 2;
  public static final int ATTR_d2 = 2;
  public static final int ATTR_d3 = 6;
  public static final int ATTR_d4 = 42;
  public static final int ATTR_e0 = 20;
  public static final int ATTR_e3 = 7;
  public static final int ATTR_e4 = 43;
  /**
   * ATTR_f to ATTR_m start at 1 and reach 8 for the 9-element ATTR_e, so no name in this run holds
   * 0.
   */
  public static final int ATTR_f = 1;
  public static final int ATTR_f0 = 21;
  public static final int ATTR_f1 = 0;
  public static final int ATTR_f2 = 0;
  public static final int ATTR_f3 = 8;
  public static final int ATTR_f4 = 44;
  public static final int ATTR_g = 2;
  public static final int ATTR_g0 = 22;
  public static final int ATTR_g1 = 1;
  public static final int ATTR_g2 = 1;
  public static final int ATTR_g3 = 9;
  public static final int ATTR_g4 = 45;
  public static final int ATTR_h = 3;
  public static final int ATTR_h0 = 23;
  public static final int ATTR_h1 = 2;
  public static final int ATTR_h3 = 10;
  public static final int ATTR_h4 = 46;
  public static final int ATTR_i = 4;
  public static final int ATTR_i0 = 24;
  public static final int ATTR_i2 = 0;
  public static final int ATTR_i3 = 12;
  public static final int ATTR_i4 = 47;
  public static final int ATTR_j = 5;
  public static final int ATTR_j0 = 25;
  public static final int ATTR_j1 = 0;
  public static final int ATTR_j2 = 1;
  public static final int ATTR_j3 = 14;
  public static final int ATTR_j4 = 48;
  public static final int ATTR_k = 6;
  public static final int ATTR_k0 = 26;
  public static final int ATTR_k1 = 1;
  public static final int ATTR_k4 = 49;
  public static final int ATTR_l = 7;
  public static final int ATTR_l0 = 27;
  public static final int ATTR_l1 = 2;
  public static final int ATTR_l2 = 0;
  /**
   * ATTR_l3 is the only scalar after the one-element ATTR_k3, and 0 is the one value below that
   * length.
   */
  public static final int ATTR_l3 = 0;
  public static final int ATTR_l4 = 50;
  public static final int ATTR_m = 8;
  public static final int ATTR_m0 = 28;
  public static final int ATTR_m1 = 3;
  public static final int ATTR_m2 = 1;
  public static final int ATTR_m4 = 51;
  public static final int ATTR_n0 = 29;
  public static final int ATTR_n1 = 4;
  public static final int ATTR_n2 = 2;
  public static final int ATTR_n3 = 0;
  public static final int ATTR_n4 = 52;
  public static final int ATTR_o = 0;
  public static final int ATTR_o0 = 30;
  public static final int ATTR_o1 = 5;
  public static final int ATTR_o3 = 1;
  public static final int ATTR_o4 = 53;
  public static final int ATTR_p = 1;
  public static final int ATTR_p0 = 31;
  public static final int ATTR_p1 = 6;
  public static final int ATTR_p2 = 0;
  public static final int ATTR_p3 = 2;
  public static final int ATTR_p4 = 54;
  public static final int ATTR_q = 2;
  public static final int ATTR_q0 = 32;
  public static final int ATTR_q1 = 7;
  public static final int ATTR_q2 = 1;
  public static final int ATTR_q3 = 3;
  public static final int ATTR_q4 = 55;
  public static final int ATTR_r = 3;
  public static final int ATTR_r0 = 33;
  public static final int ATTR_r1 = 8;
  public static final int ATTR_r2 = 2;
  public static final int ATTR_r3 = 4;
  public static final int ATTR_r4 = 56;
  public static final int ATTR_s = 4;
  public static final int ATTR_s0 = 34;
  public static final int ATTR_s1 = 9;
  public static final int ATTR_s3 = 5;
  public static final int ATTR_s4 = 59;
  public static final int ATTR_t = 5;
  public static final int ATTR_t0 = 35;
  public static final int ATTR_t1 = 10;
  public static final int ATTR_t2 = 0;
  public static final int ATTR_t3 = 6;
  public static final int ATTR_t4 = 60;
  public static final int ATTR_u = 6;
  public static final int ATTR_u0 = 36;
  public static final int ATTR_u1 = 11;
  public static final int ATTR_u2 = 1;
  public static final int ATTR_u3 = 7;
  public static final int ATTR_u4 = 61;
  public static final int ATTR_v = 7;
  public static final int ATTR_v0 = 37;
  public static final int ATTR_v1 = 12;
  public static final int ATTR_v2 = 2;
  public static final int ATTR_v3 = 8;
  public static final int ATTR_v4 = 62;
  public static final int ATTR_w = 8;
  /**
   * ATTR_w0 jumps from 37 to 39, so no name in this run holds 38.
   */
  public static final int ATTR_w0 = 39;
  public static final int ATTR_w1 = 13;
  public static final int ATTR_w2 = 3;
  public static final int ATTR_w3 = 9;
  public static final int ATTR_w4 = 63;
  public static final int ATTR_x = 9;
  public static final int ATTR_x0 = 40;
  public static final int ATTR_x1 = 14;
  public static final int ATTR_x2 = 4;
  public static final int ATTR_x3 = 10;
  public static final int ATTR_x4 = 64;
  public static final int ATTR_y = 10;
  public static final int ATTR_y0 = 41;
  public static final int ATTR_y1 = 15;
  public static final int ATTR_y3 = 11;
  public static final int ATTR_y4 = 65;
  public static final int ATTR_z = 11;
  public static final int ATTR_z1 = 16;
  public static final int ATTR_z2 = 0;
  public static final int ATTR_z3 = 12;
  public static final int ATTR_z4 = 66;
  /**
   * Being non-constant fields, the arrays are read at run time rather than copied into callers.
   * final fixes only the reference, so a single instance is shared by every reader.
   */
  public static final int[] ATTR_a =  {
      2130903692, 2130903693, 2130903694
  };
  /**
   * Nine elements, and only its first value lies near 1.68e7.
   */
  public static final int[] ATTR_e =  {
      16843065, 2130903538, 2130903571, 2130903782, 2130903929, 2130903931, 2130904140, 2130904143, 2130904145
  };
  /**
   * 22 elements. 16843039 also appears in ATTR_J, ATTR_N2 and ATTR_m3, and the last two values
   * equal ATTR_h2.
   */
  public static final int[] ATTR_n =  {
      16843039, 16843040, 16843840, 2130903117, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903137, 2130903138, 2130903139, 2130903527, 2130903725, 2130903726, 2130903727, 2130903843, 2130903845, 2130903846, 2130903849, 2130903923, 2130903926
  };
  /**
   * 42 elements, 7 of them near 1.68e7. 2130903923 and 2130903926 also appear in ATTR_n, ATTR_i1,
   * ATTR_h2 and ATTR_m3.
   */
  public static final int[] ATTR_J =  {
      16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903209, 2130903210, 2130903214, 2130903215, 2130903217, 2130903218, 2130903219, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903227, 2130903232, 2130903233, 2130903234, 2130903236, 2130903251, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256, 2130903257, 2130903443, 2130903539, 2130903552, 2130903556, 2130903904, 2130903923, 2130903926, 2130903933, 2130904073, 2130904088
  };
  /**
   * Contains 2130903920 and 2130903942, the last two values of ATTR_C1.
   */
  public static final int[] ATTR_z0 =  {
      2130903208, 2130903228, 2130903229, 2130903230, 2130903920, 2130903941, 2130903942
  };
  public static final int[] ATTR_H0 =  {
      2130903572, 2130903574, 2130903575
  };
  public static final int[] ATTR_L0 =  {
      2130903247, 2130903250
  };
  /**
   * Its middle value is the single element of ATTR_y2.
   */
  public static final int[] ATTR_O0 =  {
      2130903248, 2130903756, 2130903921
  };
  public static final int[] ATTR_S0 =  {
      2130903129, 2130903130
  };
  /**
   * Holds only the first element of ATTR_S0.
   */
  public static final int[] ATTR_V0 =  {
      2130903129
  };
  public static final int[] ATTR_X0 =  {
      2130903602, 2130903700
  };
  public static final int[] ATTR_a1 =  {
      16843017, 16843264, 2130903524
  };
  public static final int[] ATTR_e1 =  {
      16843296, 2130903938, 2130903939
  };
  /**
   * 21 elements. It shares the four consecutive values 16843191 to 16843194 with the start of
   * ATTR_P1.
   */
  public static final int[] ATTR_i1 =  {
      16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903117, 2130903118, 2130903343, 2130903429, 2130903551, 2130903553, 2130903554, 2130903555, 2130903557, 2130903558, 2130903904, 2130903923, 2130903926, 2130903975, 2130903976
  };
  public static final int[] ATTR_C1 =  {
      2130903207, 2130903920, 2130903942
  };
  public static final int[] ATTR_G1 =  {
      16843277, 2130903384, 2130903385, 2130903386, 2130903387, 2130903830, 2130903889, 2130904197, 2130904198, 2130904199
  };
  public static final int[] ATTR_P1 =  {
      16843191, 16843192, 16843193, 16843194, 2130903583, 2130903595, 2130903596, 2130903603, 2130903604, 2130903608
  };
  public static final int[] ATTR_a2 =  {
      2130903174, 2130903201, 2130904168
  };
  /**
   * Equals ATTR_a2 without its middle element.
   */
  public static final int[] ATTR_e2 =  {
      2130903174, 2130904168
  };
  public static final int[] ATTR_h2 =  {
      2130903923, 2130903926
  };
  public static final int[] ATTR_k2 =  {
      16843958, 16844159, 2130903699
  };
  /**
   * Differs from ATTR_k2 only in its first element.
   */
  public static final int[] ATTR_o2 =  {
      16842804, 16844159, 2130903699
  };
  public static final int[] ATTR_s2 =  {
      2130903719, 2130903721, 2130903824, 2130903984, 2130904114
  };
  public static final int[] ATTR_y2 =  {
      2130903756
  };
  public static final int[] ATTR_A2 =  {
      2130903136
  };
  public static final int[] ATTR_C2 =  {
      2130903338, 2130903339, 2130903340, 2130903341, 2130903342, 2130903344, 2130903345, 2130903346, 2130903347, 2130903348
  };
  /**
   * 8 elements. It shares 2130903117, 2130903118 and 2130903429 with ATTR_i1.
   */
  public static final int[] ATTR_N2 =  {
      16843039, 2130903076, 2130903093, 2130903114, 2130903117, 2130903118, 2130903429, 2130903766
  };
  /**
   * 16 elements, 12 of them near 1.68e7.
   */
  public static final int[] ATTR_W2 =  {
      16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903512, 2130903521, 2130904028, 2130904083
  };
  public static final int[] ATTR_k3 =  {
      2130904078
  };
  /**
   * 67 elements, the longest array here, so scalar values up to 66 stay below its length.
   */
  public static final int[] ATTR_m3 =  {
      16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903435, 2130903436, 2130903437, 2130903438, 2130903439, 2130903440, 2130903444, 2130903445, 2130903446, 2130903447, 2130903448, 2130903449, 2130903450, 2130903453, 2130903534, 2130903535, 2130903536, 2130903537, 2130903542, 2130903543, 2130903544, 2130903545, 2130903853, 2130903854, 2130903855, 2130903856, 2130903857, 2130903866, 2130903867, 2130903868, 2130903875, 2130903876, 2130903877, 2130903923, 2130903926, 2130903961, 2130903962, 2130903963, 2130903964, 2130903965, 2130903988, 2130903989, 2130903990
  };
  /**
   * Its first value equals the first element of ATTR_J and of ATTR_o2.
   */
  public static final int[] ATTR_A4 =  {
      16842804, 2130903441, 2130903442
  };
}
