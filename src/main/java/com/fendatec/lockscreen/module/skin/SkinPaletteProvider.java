/*
 * Declares a single lookup that returns an int array for a skin index.
 */
package com.fendatec.lockscreen.module.skin;

public interface SkinPaletteProvider {
   int[] getPalette(int skinIndex);
}
