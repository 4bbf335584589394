/*
 * Binds the options layout of an activity to the shared game settings: the constructor looks up
 * and scales the widgets and attaches small listener objects that call back into this class.
 * loadOptions must run before any setting control is used, since it fetches the settings object
 * that the setters and cycle methods read; until then that field is null. While loading,
 * suppressCallbacks keeps the checkbox listeners from writing values back and playing audio. The
 * player-count and game-mode pickers cycle through string-array resources whose lengths set the
 * wrap-around ranges, and each step saves to the settings and refreshes both labels.
 */
package com.garvomex.MonsterChase.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvomex.MonsterChase.Dialogs;
import com.garvomex.MonsterChase.GameEngine;
import com.garvomex.MonsterChase.GameMode;
import com.garvomex.MonsterChase.GameSettings;
import com.garvomex.MonsterChase.ScreenManager;
import com.garvomex.MonsterChaseLite.R;

public final class OptionsScreen
{
	private CheckBox musicCheckBox;
	private CheckBox soundCheckBox;
	private TextView numPlayerLabel;
	private Button prevPlayerButton;
	private TextView numPlayerText;
	private Button nextPlayerButton;
	private TextView gameModeLabel;
	private Button prevModeButton;
	private TextView gameModeText;
	private Button nextModeButton;
	private Button buyFullButton;
	private Button homeButton;
	private TextView buyFullLabel;

	/**
	 * Labels indexed by player count minus one; the array length is also the highest count the
	 * pickers reach.
	 */
	private String[] playerCountNames;
	/**
	 * Labels indexed by GameMode ordinal; the pickers wrap at this length, so an array longer than
	 * the enum's values would make setGameMode throw.
	 */
	private String[] gameModeNames;

	/**
	 * Null until loadOptions runs; every method that reads or writes settings goes through it.
	 */
	private GameSettings options = null;
	private ScreenManager host;
	private Activity activity;
	// Set while the checkboxes are filled from the settings, so their listeners do nothing
	private boolean suppressCallbacks;

	public OptionsScreen(Activity activity, ScreenManager host)
	{
		this.host = host;
		this.activity = activity;

		Typeface typeFace = host.getTypeface();

		// Music
		musicCheckBox = (CheckBox)this.activity.findViewById(R.id.musicCB);
		// Each listener keeps this screen and forwards its event to the matching public method
		// below.
		musicCheckBox.setOnCheckedChangeListener(new MusicCheckListener(this));

		// Sound
		soundCheckBox = (CheckBox)this.activity.findViewById(R.id.soundCB);
		soundCheckBox.setOnCheckedChangeListener(new SoundCheckListener(this));

        //Player Number
        numPlayerLabel = (TextView)this.activity.findViewById(R.id.numPlayerLabel);

        // Player Number Previous
        prevPlayerButton = (Button)this.activity.findViewById(R.id.buttonPlayerPrevImage);
        prevPlayerButton.setOnClickListener(new PrevPlayerClickListener(this));

        numPlayerText = (TextView)this.activity.findViewById(R.id.numPlayerTB);

        // Player Number Next
        nextPlayerButton = (Button)this.activity.findViewById(R.id.buttonPlayerNextImage);
        nextPlayerButton.setOnClickListener(new NextPlayerClickListener(this));

        // Game Mode Label
        gameModeLabel = (TextView)this.activity.findViewById(R.id.gameModeLabel);

        // Game Mode Prev
        prevModeButton = (Button)this.activity.findViewById(R.id.buttonGameModePrevImage);
        prevModeButton.setOnClickListener(new PrevModeClickListener(this));

        gameModeText = (TextView)this.activity.findViewById(R.id.gameTypeTB);

        // Game Mode Next
        nextModeButton = (Button)this.activity.findViewById(R.id.buttonGameModeNextImage);
        nextModeButton.setOnClickListener(new NextModeClickListener(this));

        // Options Buy Full
        buyFullButton = (Button)this.activity.findViewById(R.id.optionsbuyfullButton);
        // The host's typeface is applied to the buy button only.
        buyFullButton.setTypeface(typeFace);
        buyFullButton.setOnClickListener(new ScreenClickListener(this));

        // Options Home button
        homeButton = (Button)activity.findViewById(R.id.optionsHomeButton);
        homeButton.setVisibility(View.INVISIBLE);

        // Options Buy Full Label
        buyFullLabel = (TextView)this.activity.findViewById(R.id.optionsbuyfullLabel);

        // Resources
        playerCountNames = activity.getResources().getStringArray(R.array.NumPlayerArray);
        gameModeNames = activity.getResources().getStringArray(R.array.GameModeArray);

        // Setup Text Sizes
        ScreenScaler.scaleButton(prevPlayerButton);
        ScreenScaler.scaleButton(nextPlayerButton);
        ScreenScaler.scaleButton(prevModeButton);
        ScreenScaler.scaleButton(nextModeButton);
        ScreenScaler.scaleCheckBox(musicCheckBox);
        ScreenScaler.scaleCheckBox(soundCheckBox);
        ScreenScaler.scaleTextView(numPlayerText);
        ScreenScaler.scaleTextView(gameModeText);
        ScreenScaler.scaleButton(buyFullButton);
        ScreenScaler.scaleTextView(buyFullLabel);
        ScreenScaler.scaleButton(homeButton);

        // The title and the two labels are looked up again by id just to scale them; the title has
        // no field of its own.
        ScreenScaler.scaleTextView((TextView)activity.findViewById(R.id.OptionTitleLabel));
        ScreenScaler.scaleTextView((TextView)activity.findViewById(R.id.numPlayerLabel));
        ScreenScaler.scaleTextView((TextView)activity.findViewById(R.id.gameModeLabel));
	}

	private void setPlayerCount(int newCount)
	{
		// Writes straight to the settings; both callers pass a count already wrapped into
		// 1..playerCountNames.length.
		options.setPlayerCount(newCount);
	}

	private void setGameMode(int newModeId)
	{
		// Maps an ordinal back to its enum constant; an id outside 0..values().length-1 throws
		// ArrayIndexOutOfBoundsException.
		options.setGameMode(GameMode.values()[newModeId]);
	}

	private void refreshLabels()
	{
		int numPlayers = options.getPlayerCount();
		int gameMode = options.getGameMode().ordinal();

		// Player counts start at 1, so count 2 reads entry 1; a count of 0 or above the array
		// length would throw.
		String pn = playerCountNames[numPlayers-1];
		String gn = gameModeNames[gameMode];

		numPlayerText.setText(pn);
		gameModeText.setText(gn);
	}

	public final void loadOptions()
	{
		// Raised before setChecked, because setChecked fires the attached listeners when the state
		// changes, which would otherwise save the same values back and play the click sound.
		suppressCallbacks = true;
		options = (GameSettings)GameEngine.getInstance().getSettings();
		musicCheckBox.setChecked(options.isMusicEnabled());
		soundCheckBox.setChecked(options.isSoundEnabled());

		refreshLabels();
		suppressCallbacks = false;

        // The player-count and game-mode controls are hidden on every load, after their labels
        // have been filled.
        numPlayerLabel.setVisibility(View.INVISIBLE);
        prevPlayerButton.setVisibility(View.INVISIBLE);
        numPlayerText.setVisibility(View.INVISIBLE);
        nextPlayerButton.setVisibility(View.INVISIBLE);
        gameModeLabel.setVisibility(View.INVISIBLE);
        gameModeText.setVisibility(View.INVISIBLE);
        nextModeButton.setVisibility(View.INVISIBLE);
        prevModeButton.setVisibility(View.INVISIBLE);
	}

    public final void setMusicEnabled(boolean isEnabled)
    {
        if (!suppressCallbacks)
        {
            // The click sound plays first; music then starts or stops at once to match the new
            // setting.
            GameEngine.getInstance().getAudio().playSound(1);
            options.setMusicEnabled(isEnabled);
            if (isEnabled)
                GameEngine.getInstance().getAudio().playMusic();
            else
                GameEngine.getInstance().getAudio().stopMusic();
        }
    }

    public final void prevPlayerCount()
    {
        GameEngine.getInstance().getAudio().playSound(1);
        int numPlayers = options.getPlayerCount();
        // With 3 names, count 1 gives index -1, which wraps to 2, so the count becomes 3; count 3
        // gives index 1, so the count becomes 2.
        numPlayers = (numPlayers - 1) - 1; // to zero-based index, then step back
        if (numPlayers < 0)
            numPlayers = playerCountNames.length - 1;
        setPlayerCount(numPlayers + 1);
        refreshLabels();
    }

    public final void setSoundEnabled(boolean isEnabled)
    {
        if (!suppressCallbacks)
        {
            // The setting is saved before the click sound here, the reverse of the music order;
            // the sound is requested whether sound was turned on or off.
            options.setSoundEnabled(isEnabled);
            GameEngine.getInstance().getAudio().playSound(1);
        }
    }

    public final void nextPlayerCount()
    {
        GameEngine.getInstance().getAudio().playSound(1);

        int numPlayers = options.getPlayerCount();
        // The player count starts at 1, so it is shifted to a zero-based index for the wrap-around
        numPlayers = (numPlayers - 1); //offset by 1
        // With 4 names, count 4 becomes index 3, then (3+1)%4 = 0, so the count becomes 1; count 2
        // becomes index 1, then 2, so the count becomes 3.
        numPlayers = ((numPlayers + 1) % playerCountNames.length); // increment it, move off last and wrap to beginning
        numPlayers = numPlayers + 1; // and push back into final result

        setPlayerCount(numPlayers);
        refreshLabels();
    }

    public final void prevGameMode()
    {
        GameEngine.getInstance().getAudio().playSound(1);
        int gameMode = options.getGameMode().ordinal();
        // Stepping back from ordinal 0 wraps to the last name's index, gameModeNames.length - 1.
        gameMode = gameMode - 1;
        if (gameMode < 0)
            gameMode = gameModeNames.length - 1;
        setGameMode(gameMode);
        refreshLabels();
    }

    public final void nextGameMode()
    {
        GameEngine.getInstance().getAudio().playSound(1);
        int gameMode = options.getGameMode().ordinal();
        // With 3 names, ordinal 2 becomes (2+1)%3 = 0, the first mode.
        gameMode = ((gameMode + 1) % gameModeNames.length); // increment, move off last, wrap back to beginning
        setGameMode(gameMode);
        refreshLabels();
    }

    public final void buyFull()
    {
        // Unlike the other actions, plays no click sound and does not depend on loadOptions having
        // run.
        Dialogs.show(activity);
    }
}
