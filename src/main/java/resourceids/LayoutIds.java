/*
 * Holds three layout id constants, which javac inlines into each class reading them.
 */
package resourceids;

public final class LayoutIds {

  public static final int PRIMARY_LAYOUT_ID = 2131296258;
  public static final int SECONDARY_LAYOUT_ID = 2131296288;
  public static final int TERTIARY_LAYOUT_ID = 2131296300;
}
