/*
 * Holds scale factors in static fields shared by every caller and applies them to views laid out
 * for an 800 by 480 screen. updateScreenSize measures the display and sets the factors. Each scale
 * method then multiplies a view's left and top margins, width and height, and for text-bearing
 * views its pixel text size. Until updateScreenSize runs, both factors are 1, so scaling changes
 * nothing except for int truncation.
 */
package com.garvomex.MonsterChase.ui;

import android.app.Activity;
import android.view.Display;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ScreenScaler{
  /**
   * These defaults equal the 800x480 baseline, which is why the scale factors below start at
   * exactly 1.
   */
  static float longSide = 800.0F;
  static float shortSide = 480.0F;
  static float widthScale = 1.0F;
  static float heightScale = 1.0F;
  
  public static void updateScreenSize(Activity activity)
  {
    Display display = activity.getWindowManager().getDefaultDisplay();
    // Max and min map the longer side to 800 and the shorter side to 480 in either rotation; a
    // 1920x1080 display gives widthScale 2.4 and heightScale 2.25.
    longSide = Math.max(display.getHeight(), display.getWidth());
    shortSide = Math.min(display.getHeight(), display.getWidth());
    widthScale = longSide / 800.0F;
    heightScale = shortSide / 480.0F;
  }
  
  public static void scaleButton(Button button)
  {
    // The cast requires the view to sit in a RelativeLayout. Scaling multiplies the current
    // values, so calling it twice on one view compounds: a 100px width at scale 1.6 becomes 160,
    // then 256. Right and bottom margins are reset to 0.
    RelativeLayout.LayoutParams layoutParams = 
        (RelativeLayout.LayoutParams)button.getLayoutParams();
    layoutParams.setMargins(
    		(int)(layoutParams.leftMargin * widthScale),
    		(int)(layoutParams.topMargin * heightScale), 0, 0);
    layoutParams.width = (int)(layoutParams.width * widthScale);
    layoutParams.height = (int)(layoutParams.height * heightScale);
    button.setLayoutParams(layoutParams);
    // getTextSize returns pixels, and unit 0 is TypedValue.COMPLEX_UNIT_PX, so a 24px label at
    // widthScale 1.6 becomes (int) 38.4 = 38px.
    button.setTextSize(0, (int)(button.getTextSize() * widthScale));
  }
  
  public static void scaleCheckBox(CheckBox checkBox)
  {
    RelativeLayout.LayoutParams layoutParams = 
        (RelativeLayout.LayoutParams)checkBox.getLayoutParams();
    layoutParams.setMargins(
    		(int)(layoutParams.leftMargin * widthScale), 
    		(int)(layoutParams.topMargin * heightScale), 0, 0);
    layoutParams.width = (int)(layoutParams.width * widthScale);
    layoutParams.height = (int)(layoutParams.height * heightScale);
    checkBox.setLayoutParams(layoutParams);
    checkBox.setTextSize(0, (int)(checkBox.getTextSize() * widthScale));
  }
  
  public static void scaleImageView(ImageView imageView)
  {
    RelativeLayout.LayoutParams layoutParams = 
        (RelativeLayout.LayoutParams)imageView.getLayoutParams();
    layoutParams.setMargins(
       (int)(layoutParams.leftMargin * widthScale), 
       (int)(layoutParams.topMargin * heightScale), 0, 0);
    layoutParams.width = (int)(layoutParams.width * widthScale);
    layoutParams.height = (int)(layoutParams.height * heightScale);
    imageView.setLayoutParams(layoutParams);
  }

  public static void scaleTextView(TextView textView)
  {
    RelativeLayout.LayoutParams layoutParams = 
      (RelativeLayout.LayoutParams)textView.getLayoutParams();
     layoutParams.setMargins(
      (int)(layoutParams.leftMargin * widthScale), 
      (int)(layoutParams.topMargin * heightScale), 0, 0);
     layoutParams.width = (int)(layoutParams.width * widthScale);
     layoutParams.height = (int)(layoutParams.height * heightScale);
     textView.setLayoutParams(layoutParams);
     textView.setTextSize(0, (int)(textView.getTextSize() * widthScale));
  }


}
