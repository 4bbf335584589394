/*
 * Drives a two-page credits view. The constructor looks up the arrows, label and home button in
 * the activity's current layout, attaches arrow listeners that call back into this class, and
 * rescales everything through ScreenScaler. showFirstPage and showSecondPage each play sound 1,
 * swap the label text and show only the arrow that leads to the other page.
 */
package com.garvomex.MonsterChase.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvomex.MonsterChase.GameEngine;
import com.garvomex.MonsterChase.ScreenManager;
import com.garvomex.MonsterChaseLite.R;

public final class CreditsScreen {

  private Activity activity;
  private Button backArrowButton;
  private Button nextArrowButton;
  private Button homeButton;
  private ScreenManager host;
  private TextView creditsLabel;
  
  public CreditsScreen(Activity activity, ScreenManager host)
  {
    this.host = host;
    this.activity = activity;
    // findViewById only finds these views if the activity already shows the credits layout; an id
    // it cannot find gives null, and the next call on it throws.
    backArrowButton = 
    		(Button)this.activity.findViewById(R.id.creditsbackArrowImg);
    backArrowButton.setOnClickListener(new CreditsBackListener(this));
    nextArrowButton = (Button)
    		this.activity.findViewById(R.id.creditsnextArrowImg);
    nextArrowButton.setOnClickListener(new CreditsNextListener(this));
    creditsLabel = 
    		(TextView)this.activity.findViewById(R.id.creditsLabel);
  	homeButton = (Button)activity.findViewById(R.id.creditsHomeButton);
    // The home button is hidden here, and nothing in this class makes it visible again.
    homeButton.setVisibility(View.INVISIBLE);
    ScreenScaler.scaleButton(homeButton);	
    ScreenScaler.scaleButton(backArrowButton);
    ScreenScaler.scaleButton(nextArrowButton);
    ScreenScaler.scaleTextView(creditsLabel);
    ScreenScaler.scaleTextView((TextView)activity.findViewById(R.id.CreditTitleLabel));
  }
  
  public void showSecondPage()
  {
	  GameEngine.getInstance().getAudio().playSound(1);
	  creditsLabel.setText(activity.getResources().getString(R.string.CreditsText1));
	  nextArrowButton.setVisibility(View.INVISIBLE);
	  backArrowButton.setVisibility(View.VISIBLE);
  }
  
  public void showFirstPage()
  {
	  GameEngine.getInstance().getAudio().playSound(1);
	  creditsLabel.setText(activity.getResources().getString(R.string.CreditsText));
	  nextArrowButton.setVisibility(View.VISIBLE);
	  backArrowButton.setVisibility(View.INVISIBLE);
  }
}
