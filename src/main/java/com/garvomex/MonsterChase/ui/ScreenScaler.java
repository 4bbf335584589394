package com.garvomex.MonsterChase.ui;

import android.app.Activity;
import android.view.Display;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Scales views laid out for an 800x480 design to the real display, using static factors shared by
 * every screen.
 */
public final class ScreenScaler{
  static float longSide = 800.0F;
  static float shortSide = 480.0F;
  static float widthScale = 1.0F;
  static float heightScale = 1.0F;
  
  /**
   * Takes the longer side as width and the shorter as height, so orientation does not matter.
   * Example: 1280x720 gives widthScale 1.6 and heightScale 1.5. Until this runs, both factors stay
   * 1 and scaling changes nothing.
   */
  public static void updateScreenSize(Activity activity)
  {
    Display localDisplay = activity.getWindowManager().getDefaultDisplay();
    longSide = Math.max(localDisplay.getHeight(), localDisplay.getWidth());
    shortSide = Math.min(localDisplay.getHeight(), localDisplay.getWidth());
    widthScale = longSide / 800.0F;
    heightScale = shortSide / 480.0F;
  }
  
  /**
   * Needs RelativeLayout.LayoutParams, or it throws ClassCastException. It scales the current
   * values, so two calls on one view apply the factor twice. Right and bottom margins become 0.
   */
  public static void scaleButton(Button button)
  {
    RelativeLayout.LayoutParams localLayoutParams = 
        (RelativeLayout.LayoutParams)button.getLayoutParams();
    localLayoutParams.setMargins(
    		(int)(localLayoutParams.leftMargin * widthScale),
    		(int)(localLayoutParams.topMargin * heightScale), 0, 0);
    localLayoutParams.width = (int)(localLayoutParams.width * widthScale);
    localLayoutParams.height = (int)(localLayoutParams.height * heightScale);
    button.setLayoutParams(localLayoutParams);
    // Unit 0 is pixels, which matches getTextSize(). The result is cut to whole pixels.
    button.setTextSize(0, (int)(button.getTextSize() * widthScale));
  }
  
  public static void scaleCheckBox(CheckBox checkBox)
  {
    RelativeLayout.LayoutParams localLayoutParams = 
        (RelativeLayout.LayoutParams)checkBox.getLayoutParams();
    localLayoutParams.setMargins(
    		(int)(localLayoutParams.leftMargin * widthScale), 
    		(int)(localLayoutParams.topMargin * heightScale), 0, 0);
    localLayoutParams.width = (int)(localLayoutParams.width * widthScale);
    localLayoutParams.height = (int)(localLayoutParams.height * heightScale);
    checkBox.setLayoutParams(localLayoutParams);
    checkBox.setTextSize(0, (int)(checkBox.getTextSize() * widthScale));
  }
  
  public static void scaleImageView(ImageView imageView)
  {
    RelativeLayout.LayoutParams localLayoutParams = 
        (RelativeLayout.LayoutParams)imageView.getLayoutParams();
    localLayoutParams.setMargins(
       (int)(localLayoutParams.leftMargin * widthScale), 
       (int)(localLayoutParams.topMargin * heightScale), 0, 0);
    localLayoutParams.width = (int)(localLayoutParams.width * widthScale);
    localLayoutParams.height = (int)(localLayoutParams.height * heightScale);
    imageView.setLayoutParams(localLayoutParams);
  }

  public static void scaleTextView(TextView textView)
  {
    RelativeLayout.LayoutParams localLayoutParams = 
      (RelativeLayout.LayoutParams)textView.getLayoutParams();
     localLayoutParams.setMargins(
      (int)(localLayoutParams.leftMargin * widthScale), 
      (int)(localLayoutParams.topMargin * heightScale), 0, 0);
     localLayoutParams.width = (int)(localLayoutParams.width * widthScale);
     localLayoutParams.height = (int)(localLayoutParams.height * heightScale);
     textView.setLayoutParams(localLayoutParams);
     textView.setTextSize(0, (int)(textView.getTextSize() * widthScale));
  }


}
