/*
 * Holds two static int arrays, one with a single entry and one with four, filled once when the
 * class loads.
 */
package app.intercom.ui2;

public abstract class DoorButtonAttributes {


   public static final int[] primaryAttrs = new int[1];
   public static final int[] secondaryAttrs = new int[4];

   static {

      secondaryAttrs[0] = 2130968769;
      secondaryAttrs[1] = 2130969284;
      secondaryAttrs[2] = 2130969357;
      secondaryAttrs[3] = 2130970059;

      primaryAttrs[0] = 2130969342;
   }

}
