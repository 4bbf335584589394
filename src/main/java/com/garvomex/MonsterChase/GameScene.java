/*
 * Runs one round of a monster-hunting game as a state machine over GamePhase. Monsters walk out
 * one at a time into four slots, each showing the toy it wants, and the player touches hiding
 * spots to find those toys. A match sends monsters flying into the closet and frees their slots. A
 * miss advances a danger meter that can bring in the next monster sooner. update() is the single
 * per-frame entry: once reset() has put the scene in WAIT_FOR_TEXTURE_LOAD, it builds the world
 * from GameSettings, then dispatches each frame to the handler for the current phase, animates
 * spots, redraws at most frameCap times a second and discards leftover touches.
 */
package com.garvomex.MonsterChase;

import java.util.ArrayList;
import java.util.Random;

import com.garvomex.MonsterChaseLite.R;

/**
 * Every method works on the shared fields below. Only update() advances the game, and it does so
 * through enterState(), which also runs each phase's entry actions.
 */
public final class GameScene extends Scene
{

    // Rendering layers
    SpriteList  backgroundLayer;
    /**
     * Drawn in this order each frame: background, then spotLayer (hiding spots and entering
     * monsters), then stageLayer (closet, toy markers, toys, meters, indicators, strike buttons
     * and banners).
     */
    SpriteList  spotLayer;
    SpriteList  stageLayer;

    // Win and lose banners
    Sprite      winNode;
    /**
     * Both banners are built during world setup, but each is added to stageLayer only when the
     * round is won or lost.
     */
    Sprite      loseNode;

    // Closet door animation
    AnimationPlayer closet;

    // World data
    ArrayList               monsters;
    /**
     * Holds one entry per slot, either the index of the monster standing there or noSlot;
     * selectedSlots mirrors it and keeps only the monsters matched in the current selection.
     */
    ArrayList  monsterSlots;
    ArrayList  selectedSlots;
    /**
     * Holds toy ids 0 to 9, one per monster, plus chestToyId and trapdoorToyId in Expert Hunter,
     * shuffled; hiding spot ii gets toy toyOrder[ii].
     */
    ArrayList toyOrder;
    ArrayList    toys;
    /**
     * hidingSpots holds the Toy spots in spot-index order; clickedSpots holds the spots touched
     * during the current selection, so updateSelection can wait until they all stop animating.
     */
    ArrayList hidingSpots;
    ArrayList clickedSpots;
    /**
     * Strike buttons, revealed one per caught monster in list order, using revealedCount as the
     * next index.
     */
    ArrayList    buttonNodes;

    // Image resources
    Texture roomBackground;
    /**
     * The four frames play forward for "doorOpen" and in reverse for "doorClose".
     */
    Texture doorFrame1;
    Texture doorFrame2;
    Texture doorFrame3;
    Texture doorFrame4;

    /**
     * Loaded in load(): ten monster images, twelve toy images, ten toy UI images, one hiding-spot
     * image per spot and ten button images, indexed in step with the monsters, toys, spots and
     * buttons.
     */
    ArrayList      monsterImages;
    ArrayList   toyImages;
    ArrayList toyUiImages;
    ArrayList hidingSpotImages;
    ArrayList      buttonImages;

    /**
     * Passed together to the ProgressMeter built during world setup.
     */
    Texture monsterMeter;
    Texture meterImage1;
    Texture meterImage2;
    Texture meterImage3;

    Texture monsterAlert1;
    Texture monsterAlert2;
    Texture monsterAlert3;
    Texture monsterAlert4;

    Texture playerIndicator1;
    Texture playerIndicatorOn1;
    Texture playerIndicatorOn2;
    Texture playerIndicatorOn3;
    Texture playerIndicatorOn4;

    Texture winBanner;
    Texture loseBanner;

    // Handle monster danger level
    ProgressMeter controlPanel;
    // Indicates whose turn it is
    IndicatorLights playerIndicators;

    // true once the player has won or lost
    boolean roundEnded;
    // time spent in the current state
    double elapsedMs;
    // for animating re-draws
    double frameTimer;

    // what we're waiting for
    GamePhase state;
    // number of hotseat players
    int playerCount;
    // index for tracking hotseat players
    int currentPlayer;

    // index for cycling through the monsters
    int nextMonsterIndex;
    // which monster is currently entering
    int activeMonsterIndex;

    // monsters matched in the current selection
    int matchCount;
    // monsters currently in the slots
    int filledSlots;

    // hiding spot whose toy gets swapped, -1 if none
    int swapIndex;
    // set when the chest toy was found; speeds up the meter
    boolean chestOpened;
    // number of strike buttons shown
    int revealedCount;

    // number of monster slots
    public final int selectionSlots = 4;
    public final int maxSelections = 5;

    /**
     * Replaced from settings each time the world is built, so a mode change takes effect on the
     * next round.
     */
    GameMode mode;

    /**
     * Registered with the engine in the constructor and handed to every EntityManager this scene
     * creates.
     */
    private LayerList gameLogic;

    // will delegate drawing to this object
    EntityManager painter;

    // game options
    private GameSettings settings;

    /**
     * Scale used for monsters at rest and for toy items; updateTransition shrinks monsters from
     * this value toward zero.
     */
    final float cardScale = 0.7f;
    final float hoverScale = 0.1f;

    /**
     * Indexed by spot number, in step with spotPositions and spotSizes; the order matches the
     * labels in spotSizes.
     */
    final int[] spotImageIds = {
        R.drawable.trapdoor,
        R.drawable.yeller_box,
        R.drawable.orange_box,
        R.drawable.green_box,
        R.drawable.chest,
        R.drawable.parcel,
        R.drawable.upperdrawer,
        R.drawable.lowerdrawer,
        R.drawable.rightshelfrightbox,
        R.drawable.rightshelfleftbox,
        R.drawable.bag,
        R.drawable.blue_box
    };

    // hiding spot positions, as fractions of the screen
    final float[][] spotPositions = {
        { .642f, .635f }, { .138f, .150f }, { .189f, .120f },
        { .186f, .265f }, { .350f, .450f }, { .526f, .327f },
        { .555f, .430f }, { .562f, .510f }, { .680f, .150f },
        { .600f, .113f }, { .640f, .470f }, { .140f, .282f } };

    // strike button positions
    final float[][] slotPositions = {
        { 0.729f, 0.270f }, { 0.758f, 0.270f }, { 0.730f, 0.314f },
        { 0.758f, 0.315f }, { 0.730f, 0.355f }, { 0.758f, 0.359f },
        { 0.730f, 0.400f }, { 0.758f, 0.405f }, { 0.730f, 0.447f },
        { 0.758f, 0.455f } };

    /**
     * Ten buttons, each placed at slotPositions[ii]; their count sets how many strike buttons are
     * built.
     */
    final int[] buttonImageIds = {
        R.drawable.button1, R.drawable.button2, R.drawable.button3,
        R.drawable.button4, R.drawable.button5, R.drawable.button6,
        R.drawable.button7, R.drawable.button8, R.drawable.button9,
        R.drawable.button10 };

    // hiding spot sizes, as fractions of the screen
    final float[][] spotSizes = {
        { 0.23625f, 0.17291667f }, // trapdoor
        { 0.045f, 0.09583333f }, // yeller box
        { 0.065f, 0.09791667f }, // orange box
        { 0.07375f, 0.12291667f }, // green box
        { 0.14875f, 0.20208333f }, // chest
        { 0.07375f, 0.110416666f }, // parcel
        { 0.08875f, 0.09791667f }, // upper drawer
        { 0.07375f, 0.08541667f }, // lower drawer
        { 0.08875f, 0.110416666f }, // right shelf right box
        { 0.09625f, 0.13541667f }, // right shelf left box
        { 0.1325f, 0.17291667f }, // bag
        { 0.0425f, 0.08541667f }, // blue box
    };

    // where entering monsters stand in each slot
    final float[][]slotAnchors = {
       { 0.150f, 0.48f}, {0.350f, 0.48f}, {0.550f, 0.48f}, { 0.750f, 0.48f} };

    // offset of a monster's toy marker from the monster's position
    final  Vector2 dropOffset = new Vector2(0.010f, 0.35f);

    /**
     * toyHalfWidth and toyHalfHeight size each toy item; spotWidth and spotHeight size the toy
     * marker shown under a monster. All are fractions of the screen passed through v2().
     */
    final float toyHalfWidth = 0.125f;
    final float toyHalfHeight = 0.20833333f;
    final float spotWidth = 0.16f;
    final float spotHeight = 0.16041666f;
    /**
     * Size of an entering monster and of the closet door, as fractions of the screen.
     */
    final float entranceX = 0.2825f;
    final float entranceY = 0.6125f;
    final float closetX = 0.295f;
    final float closetY = 0.5125f;
    final float bannerY = 0.1f;

    final int columns = 4;
    // number of monsters
    final int monsterCount = 10;

    // hold on this long before fading out all hiding spots
    final double revealDelayMs = 2000;
    // hold on this long before closing the door on fleeing monsters
    final double doorCloseDelayMs = 1000;
    // blink period of matched monsters
    final double blinkPeriodMs = 500.0;
    // time for the walk-in animation
    final double monsterWalkMs = 2000;

    // sentinel
    final int noSlot = -1;
    final int fastSelectCount = 3;
    final int expertToyA = 2;
    // Expert Hunter's chest toy
    final int chestToyId = 10;
    // Expert Hunter's trapdoor toy
    final int trapdoorToyId = 11;
    final float toyScale = cardScale;
    final float toyUiScale = cardScale;
    final float winScale = 0.8f;
    // frames per second
    final float frameCap = 30.0f;

    /**
     * Default with no args
     */
    public GameScene()
    {
        // The constructor seeds the counters, then wires the logic layer, this scene and the
        // settings into the engine before starting it. Defaults are one player in normal mode.
        nextMonsterIndex = 0;
        activeMonsterIndex = 0;

        matchCount = 0;

        filledSlots = 0;

        swapIndex = -1;

        chestOpened = false;

        revealedCount = 0;

        mode = GameMode.NORMAL_GAME;

        // The final field is assigned here, so load() polls the screen size at most 50 times.
        maxLoadWaits = 50;

        gameLogic = new LayerList();
        GameEngine.getInstance().setGameLogic( gameLogic );
        // set self as the initial scene.
        GameEngine.getInstance().setScreen(this);
        // The settings object is registered with the engine before defaults are written, so the
        // values set below are the ones read when the world is built.
        settings = new GameSettings();
        GameEngine.getInstance().setSettings(settings);
        painter = new EntityManager(gameLogic);

        settings.onExit();
        // one player
        settings.setPlayerCount(1);
        settings.setGameMode(GameMode.NORMAL_GAME);

        GameEngine.getInstance().start();

    }

    /**
     * Converts screen fractions to pixels using the size recorded in load(); for example, on an
     * 800 by 480 screen, v2(0.5f, 0.25f) gives (400, 120).
     */
    private static Vector2 v2(float x, float y) {
        return new Vector2(Sprite.screenWidth * x, Sprite.screenHeight * y);
    }

    /**
     * Update hiding spot animation
     */
    private void updateCards(double ms)
    {
        // hidingSpots stays null until the world is built.
        if( null == hidingSpots )
            return;

        for (int ii = 0; ii < hidingSpots.size(); ii++) {
            Toy card = (Toy) hidingSpots.get(ii);
            card.update(ms);
        }
    }

    /**
     * Switch to a new state and run its entry actions
     * @param nextState state to enter
     */
    private void enterState(GamePhase nextState )
    {
        // Resetting elapsedMs here lets each phase measure its own delays from zero. The reveal
        // timeout, blinking, closet flight and walk-in all depend on this.
        state = nextState;
        elapsedMs = 0;

        if( state == GamePhase.MONSTER_ENTRANCE )
        {
            // The entrance sound plays even when no monster is added below.
            GameEngine.getInstance().getAudio().playSound(6);

            // When every monster has already entered, or no slot is empty, nothing is placed, and
            // the entrance case in update() keeps working on the monster at activeMonsterIndex.
            if (nextMonsterIndex < monsters.size()) {

                // find the first empty slot
                for (int slot = 0; slot < selectionSlots; slot++) {
                    // Takes the first slot holding noSlot; with slots [3, -1, 5, -1] the monster
                    // goes into slot 1.
                    if (((Integer) monsterSlots.get( slot )).intValue() != noSlot) {
                        continue;
                    }

                    // fill it in
                    monsterSlots.set(slot, nextMonsterIndex);
                    activeMonsterIndex = nextMonsterIndex;

                    // Front and back both get the slot anchor with the entrance size. The walk-in
                    // lerps from front to back while fading in, and updateTransition later starts
                    // the flight from back.
                    Vector2 size = v2( entranceX, entranceY );
                    Vector2 offset = v2( slotAnchors[slot][0], slotAnchors[slot][1] );
                    Card monster = (Card) monsters.get(nextMonsterIndex);

                    // Set up so we can animate walk
                    monster.setBack( new Rect( (int) offset.getX(), (int) offset.getY(), (int)size.getX(), (int)size.getY() ) );
                    monster.setFront( new Rect( (int) offset.getX(), (int) offset.getY(), (int)size.getX(), (int)size.getY() ) );

                    // closet door is the end point
                    monster.setHitArea( new Rect( closet.getBounds().getX() - closet.getBounds().getWidth() / 2,
                            closet.getBounds().getY() - closet.getBounds().getHeight()  / 2,
                            (int)size.getX(), (int)size.getY() )  );

                    monster.setScale( new Vector2( cardScale, cardScale ) );

                    // Monsters go on spotLayer, so stageLayer items, including their toy markers,
                    // are drawn after them.
                    spotLayer.add( monster );

                    // Only one slot is filled per entrance, because the return below leaves the
                    // search after the first empty slot.
                    nextMonsterIndex++;
                    ++filledSlots;

                    return;
                }
            }
        }
        else if( state == GamePhase.SELECTION_REQUIRED )
        {
            // Turns rotate from 1 to playerCount; with three players, 3 becomes 4 and wraps to 1.
            // playerIndicators exists only with more than one player, which is why this is
            // guarded.
            if( playerCount > 1 ) {
                currentPlayer++;

                if( currentPlayer > playerCount )
                    currentPlayer = 1;

                playerIndicators.setActiveLight( currentPlayer );
            }
        }
        else if( state == GamePhase.MONSTER_FLEE )
        {
            // The closet opens as the caught monsters start flying toward it.
            closet.setCurrent( "doorOpen" );
            // Tell it to play once
            closet.getAnimation().playing = true;

            GameEngine.getInstance().getAudio().playSound(10);
            GameEngine.getInstance().getAudio().playSound(7);

            // hide the markers of the caught monsters and show a strike button for each
            for( int slot = 0; slot < selectedSlots.size(); slot++)
            {
                if( ((Integer) selectedSlots.get( slot )).intValue() == noSlot )
                    continue;

                int monsterIndex = (Integer) selectedSlots.get(slot);

                ((Card) monsters.get(monsterIndex))
                        .getSecondSprite().setTouchable(false);

                ((Sprite) buttonNodes
                        .get( revealedCount )).setTouchable(true);

                revealedCount++;
            }
        }
        else if( state == GamePhase.SHOW_ALL_CARDS )
        {
            // Fades every spot; allCardsReady then waits for all of them to go idle.
            for (int ii = 0; ii < hidingSpots.size(); ii++)
                ((Toy) hidingSpots.get(ii)).setState(ToyState.FADE_OUT);
        }
    }

    /**
     * Fade out all hiding spots once the reveal delay has passed
     * @param waitingMs msec since we first entered the state
     */
    private void checkRevealTimeout( double waitingMs )
    {
        // Reached only in Fast Monsters, which starts in WAIT_TO_SHOW_CARDS. With revealDelayMs at
        // 2000, a frame that brings elapsedMs to 2016 moves on to SHOW_ALL_CARDS.
        if( waitingMs >= revealDelayMs )
        {
            enterState( GamePhase.SHOW_ALL_CARDS );

            for (int ii = 0; ii < hidingSpots.size(); ii++)
                ((Toy) hidingSpots.get(ii)).setState(ToyState.FADE_OUT);
        }
    }

    /**
     * Start the monster entrance once every hiding spot is idle
     */
    private void allCardsReady()
    {
        // Returns at the first spot still animating, so the first monster enters only after every
        // spot is idle.
        for( int ii = 0; ii < hidingSpots.size(); ii++ ) {
            Toy card = (Toy) hidingSpots.get(ii);
            if( ! card.isIdle() )
                return;
        }

        enterState( GamePhase.MONSTER_ENTRANCE );
    }

    /**
     * Check selection animation, run flee when we are done
     * @param elapsedMs msec since we first entered the state
     */
    private void updateSelection( double elapsedMs )
    {
        // check that all animation is done before testing and next
        boolean ready = true;

        // Every touched spot must finish animating before the selection is judged; until then only
        // the blinking below runs.
        final int iterations = clickedSpots.size();
        for( int ii = 0; ii < iterations; ii++ )
        {
            if( ! ((Toy) clickedSpots.get(ii)).isIdle() )
                ready = false;
        }

        if( ready )
        {
            // Cleared here, so the next selection starts with no spots pending.
            clickedSpots.clear();

            // at least one monster matched, let them flee
            if( matchCount > 0  )
            {
                // Matched monsters' toy markers are hidden before the flee starts; entering
                // MONSTER_FLEE also reveals a strike button for each of them.
                for( int slot = 0; slot < selectionSlots; slot++)
                {
                    if( ((Integer) selectedSlots.get( slot )).intValue() == noSlot )
                        continue;

                    ((Card) monsters.get((Integer) selectedSlots.get(slot)))
                            .getSecondSprite().setTouchable(false);
                }

                enterState( GamePhase.MONSTER_FLEE );
            }
            // zero matches found, keep looking
            else if(mode == GameMode.EASY_GAME )
            {
                // In easy mode a miss costs nothing; the player simply tries again.
                enterState( GamePhase.SELECTION_REQUIRED );
            }
            else
            {
                // The chest touch itself takes the miss path in handleTouches, so the flag is seen
                // on that same selection. Setting phase to maxPhase - 1 (2 when maxPhase is 3)
                // makes the advance() below start from the last step. The flag is cleared, so only
                // one miss is sped up.
                if( chestOpened )
                {
                    // jump the meter to its last phase
                    controlPanel.phase = controlPanel.maxPhase - 1;
                    controlPanel.advance( );
                    chestOpened = false;
                }
                else
                {
                    controlPanel.advance( );
                }

                // endMonsterIndex is 9 for ten monsters. Once the meter reports idle, another
                // monster enters unless the last one is already out.
                final int endMonsterIndex = monsters.size() - 1;

                if( controlPanel.isIdle() && activeMonsterIndex < endMonsterIndex )
                {
                    // resume entering monsters
                    enterState( GamePhase.MONSTER_ENTRANCE );
                }
                else
                {
                    enterState( GamePhase.SELECTION_REQUIRED );
                }
            }

            return;
        }

        // cause the selections to blink while the spots are animating
        if( matchCount > 0 )
        {
            // visible during even blink periods
            final boolean visible = 0 == (int) ( elapsedMs / blinkPeriodMs ) % 2;

            for( int slot = 0; slot < selectionSlots; slot++)
            {
                if( ((Integer) selectedSlots.get( slot )).intValue() == noSlot )
                    continue;

                int monsterIndex = (Integer) selectedSlots.get( slot );
                ((Card) monsters.get( monsterIndex )).getSecondSprite().setTouchable(visible);
            }
        }
    }

    /**
     * Handle touches on the hiding spots and check the found toys against the monsters
     */
    private void handleTouches( )
    {
        // swap the toy of the trapdoor spot with a random other spot
        if( swapIndex != -1 )
        {
            // Runs at the start of the first selection after the trapdoor was touched. Its toy is
            // traded with a randomly chosen other spot, so the toys move around.
            DiscoverItem temp = ((Toy)hidingSpots.get( swapIndex )).toy;

            int choice = swapIndex;
            Random rand = new Random();

            while( choice == swapIndex )
            {
                // This draws from 0 to toyOrder.size() - 1, for example 0 to 11 with twelve toys,
                // and redraws until the pick differs from the trapdoor spot. It assumes at least
                // two spots.
                choice = rand.nextInt( toyOrder.size() );
            }

            // The two spots exchange toys via setToy; with swapIndex 3 and choice 7, spot 3 gets
            // spot 7's toy and spot 7 gets the trapdoor toy.
            DiscoverItem swap = ((Toy) hidingSpots.get( choice )).toy;

            ( (Toy)hidingSpots.get( swapIndex )).setToy( swap );
            ( (Toy)hidingSpots.get( choice )).setToy( temp );

            // Clearing the index makes the swap happen once per trapdoor touch.
            swapIndex = -1;
        }

        // At most one spot is scored per call, because every outcome below returns; touches left
        // in the queue are discarded by drainTouches at the end of update().
        while( GameEngine.getInstance().getTouchQueue().hasEvents() )
        {
            InputEvent event = GameEngine.getInstance().getTouchQueue().pollEvent();

            // Events of other types are taken from the queue and ignored.
            if( event.type == InputEventType.Touch )
            {
                // Spots are tested in index order, so where spots overlap the lower index takes
                // the touch.
                for( int ii = 0; ii < hidingSpots.size(); ii++)
                {
                    Toy card = (Toy) hidingSpots.get(ii);

                    // do not allow matched cards to be scored again
                    if ( card.isSelected() )
                    {
                        continue;
                    }

                    // point to point touch test
                    if( !card.containsPoint( event.x, event.y ) )
                    {
                        continue;
                    }

                    // User touched the spot, open it
                    card.setState( ToyState.FADE_OUT );

                    // Remember this card is fading
                    clickedSpots.add( card );

                    boolean matched = false;
                    // see if item matches one of the monsters
                    int slot;

                    DiscoverItem item = card.toy;

                    // The trapdoor counts as a miss: matched stays false, so the miss path below
                    // resets the selection, and the swap runs on the next call.
                    if(item.slot == trapdoorToyId )
                    {
                        // swap this toy on the next update
                        swapIndex = ii;

                        matched = false;
                        GameEngine.getInstance().getAudio().playSound(4 );
                    }
                    else if(item.slot == chestToyId )
                    {
                        // set to skip to red alert on the next miss
                        chestOpened = true;

                        GameEngine.getInstance().getAudio().playSound(4 );
                    }
                    else
                    {
                        // A toy matches when its slot value equals the monster index stored in a
                        // slot. For example, with monsterSlots [4, -1, 7, -1], toy 7 selects slot
                        // 2 and raises matchCount to 1. The break lets one toy match at most one
                        // slot.
                        for( slot = 0; slot < selectionSlots; slot++)
                        {
                            if ( ((Integer) monsterSlots.get( slot )).intValue() == noSlot )
                            {
                                continue;
                            }

                            if((item.slot == ((Integer) monsterSlots.get( slot )).intValue()))
                            {
                                // tell this slot that this card is it
                                selectedSlots.set( slot, monsterSlots.get( slot ) );

                                matchCount++;

                                matched = true;

                                GameEngine.getInstance().getAudio().playSound(3);

                                break;
                            }
                        }
                    }

                    if( matched )
                    {
                        // In group mode every monster in the slots must be found before the
                        // selection ends. With filledSlots 3, the first two matches mark their
                        // spots and wait, and the third completes the group.
                        if( mode == GameMode.GROUP_MONSTERS && matchCount != filledSlots  )
                        {
                            // keep this spot marked until the whole group is found
                            card.setSelected( true );
                        }
                    }

                    // Outside group mode, any single match ends the selection at once.
                    if( matched && ( mode != GameMode.GROUP_MONSTERS || matchCount == filledSlots) )
                    {
                        // undo any temporary multi-selection flags
                        clearGroupSelection();

                        enterState( GamePhase.SELECTION_DONE );
                        return;
                    }
                    else if (!matched )
                    {
                        // A miss throws away any partial group progress: matchCount returns to 0
                        // and every selectedSlots entry goes back to noSlot.
                        GameEngine.getInstance().getAudio().playSound(2 );

                        clearGroupSelection();

                        // start over, you missed
                        matchCount = 0;
                        for( int sm = 0; sm < selectionSlots; sm++ )
                        {
                            selectedSlots.set( sm, noSlot );
                        }
                        enterState( GamePhase.SELECTION_DONE );
                        return;
                    }

                    // wait for the rest of the group
                    return;
                }
            }
        }
    }


    /**
     * Animate the caught monsters into the closet, then close the door
     * @param elapsedMs msec since we first entered the state
     */
    private void updateTransition( double elapsedMs )
    {
        // Once the round has ended, the flight does not run.
        if( ! roundEnded )
        {
            if( ! ( elapsedMs > doorCloseDelayMs ) )
            {
                // animate each caught monster into the closet
                for( int slot = 0; slot < selectionSlots; slot++)
                {
                    if( ((Integer) selectedSlots.get( slot )).intValue() == noSlot )
                        continue;

                    int monsterIndex = (Integer) selectedSlots.get(slot);

                    Card monster = (Card) monsters.get(monsterIndex);

                    // scale runs from 0 to 1 over doorCloseDelayMs. At elapsedMs 250 it is 0.25:
                    // the monster is a quarter of the way from back toward the closet target, at
                    // scale 0.525 (0.7 times 0.75), rotated by 1.5 pi.
                    float scale = (float) (elapsedMs / doorCloseDelayMs);

                    // lerp position
                    int cx = monster.getBack().getX() + (int) ((double) (monster.getHitArea().getTargetX() - monster.getBack().getX()) * scale );
                    int cy = monster.getBack().getY() + (int) ((double) (monster.getHitArea().getTargetY() - monster.getBack().getY()) * scale );

                    monster.setBounds( new Rect( cx, cy, monster.getBack().getWidth(), monster.getBack().getHeight() ) );
                    monster.setScale( new Vector2( cardScale * (1 - scale), cardScale * (1 - scale) ));
                    // spin while shrinking
                    monster.setRotation( (1 - scale) * 2 * (float) Math.PI );
               }
            }
            else
            {
                // After the delay, the door-closing frames play once.
                closet.setCurrent("doorClose");
                // Tell it to play once
                closet.getAnimation().playing = true;

                GameEngine.getInstance().getAudio().playSound(11);

                for( int slot = 0; slot < selectionSlots; slot++)
                {
                    if( ((Integer) selectedSlots.get( slot )).intValue() == noSlot )
                        continue;

                    // Each caught monster is set back to unflipped.
                    int monsterIndex = (Integer) selectedSlots.get(slot);
                    ((Card) monsters.get(monsterIndex)).setFlipped(false);
                }

                // free the slots of the caught monsters
                for( int slot = 0; slot < selectionSlots; slot++)
                {
                    // A slot is freed when its selectedSlots entry is the one copied from
                    // monsterSlots in handleTouches. Both lists reset to noSlot, and both counters
                    // drop, so matchCount returns to 0 after a full match.
                    if( ((Integer) monsterSlots.get( slot )).intValue() == noSlot )
                        continue;

                    if( monsterSlots.get(slot) == selectedSlots.get(slot) )
                    {
                        monsterSlots.set( slot, noSlot );
                        selectedSlots.set( slot, noSlot );
                        matchCount--;
                        filledSlots--;
                    }
                }

                // The alert display follows how many slots are still occupied.
                controlPanel.setAlertLevel( filledSlots );

                // With every slot empty, another monster enters if any remain; otherwise the round
                // is won. If monsters are still standing, play returns to selection.
                if (filledSlots == 0 )
                {
                    // more monsters to come
                    if (nextMonsterIndex < monsters.size() )
                    {
                        enterState( GamePhase.MONSTER_ENTRANCE );
                        return;
                    }
                    else
                    {
                        // all monsters caught, player wins
                        GameEngine.getInstance().getAudio().playSound(8 );

                        // The win banner joins stageLayer and is drawn from the next redraw on.
                        stageLayer.add( winNode );

                        GameEngine.getInstance().getScreenManager().showResult( true );

                        roundEnded = true;
                        return;
                    }
                }
                else
                {
                    enterState( GamePhase.SELECTION_REQUIRED );
                    return;
                }
            }
        }
    }

    /**
     * Clear the group selection marks in group mode
     */
    private void clearGroupSelection()
    {
        // Only group mode ever marks spots as selected, so other modes skip the loop.
        if( mode == GameMode.GROUP_MONSTERS )
        {
            for( int ii = 0; ii < hidingSpots.size(); ii++)
                ((Toy) hidingSpots.get(ii)).setSelected( false );
        }
    }

    /**
     * Discard all pending touch events
     */
    private static void drainTouches()
    {
        // Called at the end of every update(), so touches made during animations or other phases
        // are dropped instead of being scored later.
        while( GameEngine.getInstance().getTouchQueue().hasEvents() ) {
            GameEngine.getInstance().getTouchQueue().pollEvent();
        }
    }

    // limit the number of times we suspend and retry
    private final int maxLoadWaits;

    /**
     * set up game here
     */
    @Override
    public final void load()
    {
        // Shows the loading screen while the screen is measured and the textures load.
        GameEngine.getInstance().getScreenManager().showLoading();

        int waits;
        // Sleeps 100 ms per pass and reads the root view's measured size each time. With
        // maxLoadWaits at 50, this takes about five seconds.
        for( waits = 0; waits < maxLoadWaits; waits++ ) {
            try
            {
                Thread.sleep( 100 );
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Sprite.screenWidth = GameEngine.getInstance().getScreenManager().getRootView().getMeasuredWidth();
            Sprite.screenHeight = GameEngine.getInstance().getScreenManager().getRootView().getMeasuredHeight();

        }
        // The fallback uses the engine's longer side as width and the shorter side as height, a
        // landscape layout.
        if( waits == maxLoadWaits )
        {
            Sprite.screenWidth = GameEngine.getInstance().getMaxSide();
            Sprite.screenHeight = GameEngine.getInstance().getMinSide();
        }

        roomBackground = new Texture(R.drawable.roombackground);
        doorFrame1 = new Texture(R.drawable.door_1);
        doorFrame2 = new Texture(R.drawable.door_2);
        doorFrame3 = new Texture(R.drawable.door_3);
        doorFrame4 = new Texture(R.drawable.door_4);

        monsterImages = new ArrayList();
        monsterImages.add(new Texture(R.drawable.monster_1));
        monsterImages.add(new Texture(R.drawable.monster_2));
        monsterImages.add(new Texture(R.drawable.monster_3));
        monsterImages.add(new Texture(R.drawable.monster_4));
        monsterImages.add(new Texture(R.drawable.monster_5));
        monsterImages.add(new Texture(R.drawable.monster_6));
        monsterImages.add(new Texture(R.drawable.monster_7));
        monsterImages.add(new Texture(R.drawable.monster_8));
        monsterImages.add(new Texture(R.drawable.monster_9));
        monsterImages.add(new Texture(R.drawable.monster_10));

        toyImages = new ArrayList();
        toyImages.add(new Texture(R.drawable.toy_1));
        toyImages.add(new Texture(R.drawable.toy_2));
        toyImages.add(new Texture(R.drawable.toy_3));
        toyImages.add(new Texture(R.drawable.toy_4));
        toyImages.add(new Texture(R.drawable.toy_5));
        toyImages.add(new Texture(R.drawable.toy_6));
        toyImages.add(new Texture(R.drawable.toy_7));
        toyImages.add(new Texture(R.drawable.toy_8));
        toyImages.add(new Texture(R.drawable.toy_9));
        toyImages.add(new Texture(R.drawable.toy_10));
        toyImages.add(new Texture(R.drawable.toy_11));
        toyImages.add(new Texture(R.drawable.toy_12));

        toyUiImages = new ArrayList();
        toyUiImages.add(new Texture(R.drawable.toy1_ui));
        toyUiImages.add(new Texture(R.drawable.toy2_ui));
        toyUiImages.add(new Texture(R.drawable.toy3_ui));
        toyUiImages.add(new Texture(R.drawable.toy4_ui));
        toyUiImages.add(new Texture(R.drawable.toy5_ui));
        toyUiImages.add(new Texture(R.drawable.toy6_ui));
        toyUiImages.add(new Texture(R.drawable.toy7_ui));
        toyUiImages.add(new Texture(R.drawable.toy8_ui));
        toyUiImages.add(new Texture(R.drawable.toy9_ui));
        toyUiImages.add(new Texture(R.drawable.toy10_ui));

        // List over all possible hiding spot locations
        hidingSpotImages = new ArrayList();
        // One texture per spot, up to the HidingSpot.NUM_HIDING_SPOTS ordinal. spotImageIds has
        // twelve entries, so that ordinal must not exceed 12.
        for (int ii = 0; ii < HidingSpot.NUM_HIDING_SPOTS.ordinal(); ii++)
            hidingSpotImages.add(new Texture(spotImageIds[ii] ));

        buttonImages = new ArrayList();
        for (int ii = 0; ii < buttonImageIds.length; ii++)
            buttonImages.add(new Texture(buttonImageIds[ii]));

        monsterMeter = new Texture( R.drawable.monstermeter );
        meterImage1 = new Texture( R.drawable.meter_1 );
        meterImage2 = new Texture( R.drawable.meter_2 );
        meterImage3 = new Texture( R.drawable.meter_3 );

        monsterAlert1 = new Texture( R.drawable.monsteralert1 );
        monsterAlert2 = new Texture( R.drawable.monsteralert2 );
        monsterAlert3 = new Texture( R.drawable.monsteralert3 );
        monsterAlert4  = new Texture( R.drawable.monsteralert4 );

        playerIndicator1  = new Texture( R.drawable.player_indicator_1 );
        playerIndicatorOn1  = new Texture( R.drawable.player_indicator_p1_on );
        playerIndicatorOn2  = new Texture( R.drawable.player_indicator_p2_on );
        playerIndicatorOn3  = new Texture( R.drawable.player_indicator_p3_on );
        playerIndicatorOn4  = new Texture( R.drawable.player_indicator_p4_on );

        winBanner = new Texture( R.drawable.win_banner );
        loseBanner = new Texture( R.drawable.lose_banner );

        // Switches to the in-game screen, then blocks until the engine reports the resources
        // released, before showing the main menu.
        GameEngine.getInstance().getScreenManager().flipToInGame();

        // ensure textures available before we construct sprites
        while( ! GameEngine.getInstance().getResources().isReleased() ){}

        GameEngine.getInstance().getScreenManager().showMainMenu();

        GameEngine.getInstance().getAudio().playMusic();
    }


    // Provides current state and total time elapsed
    @Override
    public final void update(long deltaMs) {
        // Animations advance before game logic, so this frame's checks see current animation
        // states.
        AnimationManager.getInstance().update(deltaMs);

        // Time is added before dispatch, so each phase handler sees time that includes this frame.
        elapsedMs += deltaMs;

        switch( state ) {
            // The whole world is built here, once, as soon as the engine reports the textures
            // ready; every list and layer is recreated, so a replay starts empty.
            case WAIT_FOR_TEXTURE_LOAD :
                // check that textures are loaded
                if( GameEngine.getInstance().getResources().isReleased() )
                {
                    // set up the data for the game
                    mode = settings.getGameMode();
                    playerCount = settings.getPlayerCount();
                    // Starting at 0 makes the first SELECTION_REQUIRED entry advance the turn to
                    // player 1.
                    currentPlayer = 0;

                    painter = new EntityManager(gameLogic);

                    backgroundLayer = new SpriteList();

                    spotLayer = new SpriteList();

                    stageLayer = new SpriteList();

                    backgroundLayer.add( new Sprite( roomBackground,
                            0, 0, Sprite.screenWidth, Sprite.screenHeight, -1.0f, "Background" ) );

                    // The door sits at (0.70, 0.10) of the screen with size closetX by closetY;
                    // enterState uses its bounds for the monsters' end point.
                    Vector2 doorSize = v2(  closetX, closetY );
                    Vector2 doorPos = v2( .700f, .100f );

                    closet  = new AnimationPlayer("Closet");

                    Animation openAnim = new Animation( "doorOpen" );
                    openAnim.addFrame( doorFrame1 );
                    openAnim.addFrame( doorFrame2 );
                    openAnim.addFrame( doorFrame3 );
                    openAnim.addFrame( doorFrame4 );
                    closet.addAnimation( "doorOpen", openAnim );

                    Animation closeAnim = new Animation( "doorClose" );
                    closeAnim.addFrame( doorFrame4 );
                    closeAnim.addFrame( doorFrame3 );
                    closeAnim.addFrame( doorFrame2 );
                    closeAnim.addFrame( doorFrame1 );
                    closet.addAnimation( "doorClose", closeAnim );

                    closet.update( );
                    closet.setBounds( new Rect( (int) (doorPos.getX())
                            , (int) (doorPos.getY())
                            , (int) (doorSize.getX())
                            , (int) (doorSize.getY()) ) );

                    stageLayer.add( closet );

                    // The meter is built from the four meter images and the four alert images.
                    controlPanel = new ProgressMeter( monsterMeter, meterImage1, meterImage2, meterImage3,
                            monsterAlert1, monsterAlert2, monsterAlert3, monsterAlert4 );

                    monsters = new ArrayList();

                    // monster index per slot, and the matched ones
                    monsterSlots = new ArrayList();
                    selectedSlots = new ArrayList();

                    // monsterImages and toyUiImages must each hold at least monsterCount entries,
                    // since monster ii takes entry ii of both.
                    for( int ii = 0; ii < monsterCount; ii++)
                    {
                        Card card = new Card( (Texture) monsterImages.get(ii),
                                (Texture) toyUiImages.get(ii),
                                new StringBuilder()
                                .append("Monster").append(ii).toString(),
                                new StringBuilder()
                                .append("ToyUI").append(ii).toString());

                        monsters.add(card);
                    }

                    // slots lists
                    for( int slot = 0; slot < selectionSlots; slot++)
                    {
                        // Every slot starts empty, in both the standing and the matched list.
                        monsterSlots.add( noSlot );
                        selectedSlots.add( noSlot );
                    }

                    toyOrder = new ArrayList();

                    // Each monster's toy marker is put on stageLayer but hidden until its monster
                    // finishes entering; toy id ii is queued for monster ii.
                    for (int ii = 0; ii < monsters.size(); ii++)
                    {
                        stageLayer
                            .add(( (Card) monsters.get(ii)).getSecondSprite() );

                        ((Card) monsters.get( ii )).setScale( new Vector2( cardScale, cardScale ) );

                        ((Card) monsters.get( ii )).getSecondSprite().setTouchable(false);

                        toyOrder.add(ii);
                    }

                    // Expert Hunter adds the chest and trapdoor toys, giving twelve toys and
                    // twelve spots.
                    if(mode == GameMode.EXPERT_HUNTER )
                    {
                        toyOrder.add(chestToyId);

                        toyOrder.add(trapdoorToyId);
                    }

                    // random shuffle of the toy order
                    Random rand = new Random();

                    int remaining = toyOrder.size();

                    // pick is drawn from 0 to remaining - 1 before remaining is decremented, so an
                    // element may be swapped with itself and a toy may stay at its starting index.
                    while( remaining > 1 )
                    {
                        // With remaining at 10, pick is drawn from 0 to 9, remaining drops to 9,
                        // and the toy at pick trades places with the one at index 9.
                        int pick = rand.nextInt( remaining-- );

                        int toy = (Integer) toyOrder.get( pick );

                        toyOrder.set( pick, toyOrder.get( remaining ) );
                        toyOrder.set( remaining, toy );
                    }

                    toys = new ArrayList();

                    // Each item takes the toy id and the toy texture of the same index, so spot ii
                    // carries a toy that matches one monster or is a special toy.
                    for (int ii = 0; ii < toyOrder.size(); ii++) {
                        int id = (Integer) toyOrder.get(ii);

                        DiscoverItem item = new DiscoverItem(
                                (Texture) toyImages.get(id), id, v2(toyHalfWidth, toyHalfHeight),
                                new StringBuilder().append("Toy").append(ii).append("1")
                                        .toString()
                        );
                        item.setScale(new Vector2(toyUiScale, toyUiScale));
                        item.setEnabled(true);
                        toys.add(item);
                        stageLayer.add(item);
                    }


                    // The meter is hidden in easy mode, where misses never advance it.
                    if( mode != GameMode.EASY_GAME )
                        for( Sprite sp : (ArrayList<Sprite>) controlPanel.meters )
                            stageLayer.add( sp );

                    // Turn lights exist only with two or more players; enterState relies on this
                    // guard as well.
                    if( playerCount > 1 )
                    {
                        playerIndicators = new IndicatorLights( playerIndicator1,
                                playerIndicatorOn1,
                                playerIndicatorOn2,
                                playerIndicatorOn3,
                                playerIndicatorOn4);

                        for( Sprite sp : (ArrayList<Sprite>) playerIndicators.lights )
                            stageLayer.add( sp );

                        playerIndicators.setActiveLight( currentPlayer );
                    }

                    // Strike buttons are built hidden; enterState reveals them one per caught
                    // monster.
                    buttonNodes = new ArrayList();
                    for( int ii = 0; ii < buttonImageIds.length; ii++)
                    {
                        Vector2 place = v2( slotPositions[ ii ][0], slotPositions[ ii ][1] );
                        Vector2 size = v2( .0325f, .047916666f );

                        Sprite strikeButton = new Sprite( (Texture) buttonImages.get( ii ),
                                (int) (place.getX())
                                , (int) (place.getY())
                                , (int) (size.getX())
                                , (int) (size.getY()) ,
                                -1.0f,
                                new StringBuilder()
                                .append("stricker ")
                                .append( ii ).toString() );

                        // hidden until a monster is caught
                        strikeButton.setTouchable(false);

                        buttonNodes.add(strikeButton);

                        stageLayer.add(strikeButton);
                    }

                    hidingSpots = new ArrayList();

                    // spots touched in the current selection
                    clickedSpots = new ArrayList();

                    // The number of spots is the smaller of the spot count and the toy count: ten
                    // in normal modes, twelve in Expert Hunter. Spot ii gets toy ii of the
                    // shuffled order.
                    for( int ii = 0; ii < HidingSpot.NUM_HIDING_SPOTS.ordinal() && ii < toys.size() ; ii++)
                    {
                        Vector2 size = v2( spotSizes[ii][0],
                                spotSizes[ii][1] );

                        Vector2 place = v2( spotPositions[ii][0],
                                spotPositions[ii][1] );

                        Toy spot = new Toy(
                            (Texture) hidingSpotImages.get(ii),
                            (DiscoverItem) toys.get(ii)
                            , size
                            , place
                            ,"HidingLocation" + ii + "1" );

                        hidingSpots.add( spot);

                        spotLayer.add( spot );
                    }

                    // The win and lose banners cover the whole screen.
                    winNode = new Sprite( winBanner,
                        0, 0, Sprite.screenWidth, Sprite.screenHeight, -1.0f, "WinBanner" );

                    loseNode = new Sprite( loseBanner,
                        0, 0, Sprite.screenWidth, Sprite.screenHeight, -1.0f, "LoseBanner" );

                    // Fast Monsters uses a two-step meter and shows the spots for revealDelayMs
                    // before fading them. The other modes use three steps and bring the first
                    // monster in at once.
                    if( mode == GameMode.FAST_MONSTERS )
                    {
                        controlPanel.maxPhase = 2;
                        enterState( GamePhase.WAIT_TO_SHOW_CARDS);
                    }
                    else
                    {
                        controlPanel.maxPhase = 3;

                        enterState( GamePhase.MONSTER_ENTRANCE );
                    }

                    GameEngine.getInstance().getAudio().playSound(5 );

                }

                break;

            // Touches are scored only in this phase; in every other phase drainTouches drops them.
            case SELECTION_REQUIRED :

                handleTouches( );

                break;

            case SELECTION_DONE :

                updateSelection( elapsedMs );

                break;

            case SHOW_ALL_CARDS :

                allCardsReady();

                break;

            case WAIT_TO_SHOW_CARDS :

                checkRevealTimeout( elapsedMs );

                break;

            case MONSTER_FLEE :

                updateTransition( elapsedMs );

                break;

            case MONSTER_ENTRANCE :

                if( ! roundEnded )
                {
                    Card monsterShown = (Card) monsters.get( activeMonsterIndex );

                    // After monsterWalkMs (2000 ms), the walk-in is finished: the monster snaps to
                    // its slot and its toy marker is shown.
                    if ( elapsedMs >= monsterWalkMs )
                    {
                        // reset the meter if it has run through
                        if( controlPanel.isIdle() )
                        {
                            controlPanel.phase = 0;
                            controlPanel.meter1.setTouchable(false);
                            controlPanel.meter2.setTouchable(false);
                            controlPanel.meter3.setTouchable(false);
                        }

                        // Snapping to back and to full white clears any partial position and fade
                        // left by the last walk frame.
                        monsterShown.setBounds(monsterShown.getBack() );
                        monsterShown.setColor( Color.WHITE );

                        Vector2 size = v2( spotWidth, spotHeight );

                        monsterShown.getSecondSprite().setScale(new Vector2(.8f, .8f));

                        // The marker sits at the monster's position plus dropOffset in pixels; on
                        // an 800 by 480 screen, (0.010, 0.35) becomes (8, 168).
                        Vector2 offset = v2( dropOffset.getX(), dropOffset.getY() );

                        Vector2 drop = new Vector2(
                            monsterShown.getBounds().getX() + offset.getX(),
                            monsterShown.getBounds().getY() + offset.getY() );

                        monsterShown.getSecondSprite().setBounds(
                            new Rect( (int) drop.getX(),
                                (int) drop.getY(),
                                (int) size.getX(),
                                (int) size.getY() ) );

                        monsterShown.getSecondSprite().setTouchable(true);

                        controlPanel.setAlertLevel(filledSlots);

                        // The round is lost when the fourth monster finishes entering and all
                        // selectionSlots are taken.
                        if (filledSlots < selectionSlots)
                        {
                            enterState( GamePhase.SELECTION_REQUIRED );
                        }
                        else
                        {
                            // every slot is filled, player loses
                            GameEngine.getInstance().getAudio().playSound(9 );

                            stageLayer.add( loseNode );

                            GameEngine.getInstance().getScreenManager().showResult( false );

                            roundEnded = true;
                        }
                    }
                    else
                    {
                        // walk the monster in and fade it in
                        float scale = (float) (elapsedMs / monsterWalkMs);

                        Rect front = monsterShown.getFront();
                        Rect back = monsterShown.getBack();

                        // lerp moved position
                        int cx = front.getX() + (int) ((back.getX() - front.getX()) * elapsedMs / monsterWalkMs );
                        int cy = front.getY() + (int) ((back.getY() - front.getY()) * elapsedMs / monsterWalkMs );

                        int cw = back.getWidth();
                        int ch = back.getHeight();

                        monsterShown.setBounds( new Rect( cx, cy, cw, ch ) );
                        monsterShown.setColor( new Color(scale,
                                                scale, scale, scale ));
                    }
                }

                break;
        }

        // Before the world exists there is nothing to animate or draw.
        if( state != GamePhase.WAIT_FOR_TEXTURE_LOAD )
        {
            updateCards( deltaMs );

            // Redraws happen at most every 1000 / 30 ≈ 33.3 ms. With 16 ms frames, frameTimer
            // reaches 16, 32 and then 48, so every third frame redraws. The reset to 0 drops the
            // overshoot.
            if( ( frameTimer += deltaMs ) > 1000.0f / frameCap )
            {
                // empty out the sprites
                painter.removeAll();

                backgroundLayer.forEachVisible( painter );
                spotLayer.forEachVisible( painter );
                stageLayer.forEachVisible( painter );

                GameEngine.getInstance().requestRender( );


                frameTimer = 0.0;
            }
        }

        // discard any unhandled input
        drainTouches();
   }

    /**
     * reset for launch
     */
    @Override
    public final void reset()
    {
        // Entering WAIT_FOR_TEXTURE_LOAD runs no entry action; its only effect here is zeroing
        // elapsedMs. The world is rebuilt in update() once the textures are ready.
        enterState( GamePhase.WAIT_FOR_TEXTURE_LOAD );

        nextMonsterIndex = 0;
        activeMonsterIndex = 0;
        matchCount = 0;
        filledSlots = 0;
        swapIndex = -1;
        chestOpened = false;
        // Clearing roundEnded lets the entrance and flee handlers run again in the new round.
        roundEnded = false;

        elapsedMs = 0;

        currentPlayer = 1;

        // Strike buttons are reused from the first one again; the new world also rebuilds
        // buttonNodes.
        revealedCount = 0;
    }

}
