/*
 * Runs the whole game: loads every texture, sound and font once, then on each frame render calls
 * update and draws either the menu screens or the running level, picked by gamestate and
 * menustate. update reads touch state in checkInput, then moves the player, objects, shots and
 * particles, runs collisions and animates tiles. Levels come from TMX files decoded into
 * gameField; marker tiles on layer 1 become entries in fixed pools of 255 objects, 10 shots and 40
 * particles. Positions are screen coordinates tied to the scroll offset they were placed under,
 * and are rebased whenever offsetX or offsetY changes. render rebuilds rectButton on every frame,
 * and the next checkInput hit-tests against those rectangles.
 */
package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import java.util.Random;

/**
 * ApplicationAdapter supplies the create, render and dispose lifecycle. Touch and key callbacks
 * arrive only once this instance is set as the input processor.
 * <p>
 * Entry point for the libGDX application; it also takes its own input events. create() loads every
 * atlas, texture, font and sound up front, so any missing file or region shows up at startup
 * rather than mid-game.
 * <p>
 * All HUD geometry scales with scaleFactor, and the top row offsets are all based on the lives
 * icon width.
 * <p>
 * Game state and level loader. It also implements InputProcessor. Levels come from a tile map
 * whose layer 1 marks objects, and the loader turns those markers into sprites.
 * <p>
 * Game state and per-frame logic. Sprites keep a positionx/positiony plus the scroll offset they
 * were placed under, so positionx + offsetX is the world position.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {
    
    //Hashstring button
    // pointer currently holding each on-screen button (left, right, jump, shoot), -1 if none
    int hashButton1; //move to left
    int hashButton2; //move to right
    /**
     * Pointer holding the jump button, or -1. While it is negative and the player is still rising
     * (dy > 0), movePlayer adds three times the normal gravity, so letting go early gives a lower
     * jump.
     */
    int hashButton3;
    int hashButton4;
    
    //Canvas size
    int    mCanvasWidth; // width of the screen
    /**
     * Canvas height sets the whole scale: initializeVars derives tileWidth (height/13),
     * scaleFactor (height/768) and scaleFactor320 from it, so it must be read before
     * initializeVars runs.
     */
    int    mCanvasHeight;
	
    //Level parameters
    int numberOfJewels;
    /**
     * Both counts are set while loadLevel scans the map markers. End bosses count as enemies. They
     * set the 10% thresholds for the stars awarded on the level-cleared screen.
     */
    int numberOfEnemies;
    int jewelsCollected; // ruby, diamond and key (only for statistic at the end of game)
    /**
     * Gains 10 per jewel, 30 per enemy killed by a shot, a stomp or a destroyed block, 500 per end
     * boss, and the whole seconds of leveltime left when the level ends.
     */
    long score; // coins, jewel items, points
	
    /**
     * Set to 2 whenever a level is started from the level list. loseLife decrements it, and a
     * value below 0 leads to the game-over state; the HUD shows negative values as 0.
     */
    int     lives;
    /**
     * Seconds left, reset to 100 by loadLevel. It only counts down in gamestate 1 while no end
     * boss is active, and reaching 0 starts the death animation.
     */
    float   leveltime;
    /**
     * ID of the last checkpoint touched. While it is above 0, loadLevel moves the player onto the
     * checkpoint object with that ID, so a replay after a lost life restarts there; starting a
     * level from the list or going to the next level sets it back to 0.
     */
    int     checkpointHit;
    /**
     * Incremented before each checkpoint object is created during the map scan, so checkpoint IDs
     * start at 1 in column-major scan order (x outer, y inner).
     */
    int     counterCheckpoint;
    /**
     * Gravity, set to -1000 * scaleFactor320 by initObjects; negative because y grows upwards. The
     * player, hit objects, shots and particles all add player_acc * dt * 0.3 to their dy.
     */
    float   player_acc;
    /**
     * Both stay null until allocated, so any lookup before a level is built throws.
     * gameField is indexed [x][y][layer], with rows counted from the map's top; values lie in
     * 0..255.
     */
    int[][][] gameField, gameFieldType;
    /**
     * Pool of 255 object slots. newObject reuses the first invisible slot, and slot indexes are
     * stored elsewhere (standingOnPlatform, homing shot targets), so a slot's meaning changes once
     * it is reused.
     */
    sprite[]  objects;
    /**
     * Ten stone slots; newShot takes the first invisible one and does nothing when all ten are in
     * flight.
     */
    sprite[]  shot;
    /**
     * Forty particle slots; newParticle drops the request when all are visible.
     */
    sprite[]  particles;
    /**
     * Countdown in seconds. When it goes below 0, update advances the water and star-block tile
     * animation by one step and sets it to 0.05, giving about 20 steps per second.
     */
    float     nextRubyUpdate;
    boolean   endbossActive; // true, if the endboss is available on the map
    //States
    int       gamestate;
    /**
     * Jewels picked up since the last life loss or replay. When it passes 99 the player gets an
     * extra life and it goes back to 0.
     */
    int       bonus;
    int       enemiesKilled; // only for statistic at the end of game
    /**
     * initializeVars and loadData allocate 61 entries and index them with level + (world - 1) *
     * 30, so slot 0 is never shown but is still saved as levelStars0.
     */
    int[]     levelStars;//Amount of stars for each level completed.
    /**
     * Three entries; only indexes 1 and 2 (the two worlds) are used. A level n is playable when
     * this value is at least n - 1, so level 1 is always open.
     */
    int[]     levelsCompleted;//Used for the progression of the player in the game. The index refers to the worldnumber
    //while at the number itself the last level that was completed is saved.
    int       worldSelected;
    /**
     * 1 to 4, derived in loadLevel from the world and the parity of the level number. It selects
     * the clear colour, the background sprites, the tile textures and the shifted particle type
     * used for broken blocks.
     */
    int       worldType;
    //Variables GUI
    int       mLevel;
    
    /**
     * Parallax offsets, recomputed by drawBackground as offsetX/10 and offsetX/5 so the far layer
     * scrolls at half the speed of the near one.
     */
    float   offsetXParalax1;
    float   offsetXParalax2;
    float   offsetX; // scroll offset of the map in game
    /**
     * Vertical scroll in pixels, 0 at the bottom of the map. scrollScreen keeps it at 0 or above.
     */
    float   offsetY;
    /**
     * Canvas height / 768; every sprite is drawn at this scale. Example: a 768-pixel-high canvas
     * gives 1.0, and 1536 gives 2.0.
     */
    float   scaleFactor;
    /**
     * Canvas height / 320 * 0.95; speeds and jump strengths are multiplied by it. Example: 768 /
     * 320 * 0.95 = 2.28.
     */
    float   scaleFactor320;
    float   scaleFactorBackground2;
    
    /**
     * Written at the start of movePlayer. oldPlayerY is in world y (positiony + offsetY);
     * collisionDetection compares it with each object's oldPosY to tell a stomp from above apart
     * from a side hit.
     */
    float   oldPlayerX;
    float   oldPlayerY;
    
    /**
     * Set to 0 explicitly. The other int fields also start at 0 by default.
     * Only 0 and 1 are used. Page 1 shows levels 16-30.
     */
    int page = 0;
    
    /**
     * 1-based index of the menu button currently held, 0 when none. drawMenu draws that button
     * enlarged, and checkInput acts on it when the finger is lifted.
     */
    int buttonPressed;
    /**
     * Press phase built by checkInput: 1 on the first frame of a touch, 2 on every later frame it
     * is held, 0 once it is released.
     */
    int mouseButtonPressed;
    /**
     * Raw touch flag written by touchDown (1) and touchUp (0); checkInput turns it into the
     * three-phase mouseButtonPressed.
     */
    int mouseButtonPressedRightNow;
    /**
     * Only index 0 is used. It holds the last touch or mouse position with y flipped so that 0 is
     * the bottom of the screen, matching the rectangles.
     */
    int mousex[], mousey[]; // Wo beginnt und endet eine Geste...?
    
    /**
     * 82% of the drawn player width. drawPlayer updates it every frame, so the movement code in
     * update uses the size of the previous frame's sprite.
     */
    float       playerWidth;
    // Level
    int         mapWidth;
    int         mapHeight;
    /**
     * Tile size in pixels, set to (int)(canvas height / 13) so 13 rows fill the screen height; for
     * example 768 / 13 gives 59.
     */
    int         tileWidth;
    /**
     * Pixel width of the decoration texture; drawGameField divides it by 128 to get the number of
     * tile columns in that texture.
     */
    int         decorationWidth;
    
    /**
     * Side outputs of getTileGID. Every lookup inside the map sets them to 0 first, and slopes and
     * half tiles then set tileDiffY, so callers have to read tileDiffY right after the lookup on
     * the tile they care about.
     */
    float     tileDiffX;
    float     tileDiffY;
    
    /**
     * Drives the invincibility flicker, particle spread and dust from disappearing platforms.
     */
    private Random generator;
    
    /**
     * Stones left to throw. Pickups add 20, newShot uses one per throw, and taking damage or
     * losing a life sets it to 0.
     */
    int         numberStones = 0;
    
    //Communication with the parent system to show ads
    private  AdControl myRequestHandler;
    
    // Input on-screen-buttons
    Rectangle[] rectOnscreenButton, rectOnscreenButtonTouch;
    
    // Buttons
    int numberOfMenuItems;
    /**
     * 100 slots, rebuilt by render on every frame for the current screen. checkInput only
     * hit-tests the first numberOfMenuItems of them, the count the last drawMenu call stored.
     */
    Rectangle[] rectButton;
    /**
     * The logo rectangles are rebuilt only while the main menu is drawn, and checkInput reads them
     * only after a press on that screen. The settings rectangle is rebuilt by drawHUD on every
     * level frame.
     */
    Rectangle rectButtonLogoCW1, rectButtonLogoCW3, rectButtonSettings, rectButtonAndroid, rectButtoniOS;
    
    // Soundlevels
    boolean mMusic, mSound; //mSound is true if in sound mode
    
    /**
     * menustate from the previous update; update compares the two to notice the frame on which the
     * main menu is entered.
     */
    int oldMenustate;
    
    // Sound handling
    int musicIsPlaying;
    
    /**
     * Screen within the menu state: 0 main, 1 credits, 2 settings, 3 level list, 4 world select.
     */
    int menustate;
    
    // Preloaded water- and starblock-GID
    // tileGIDs
    // for animation and movement
    int starBlockGID;
    /**
     * Current star-block tile GID and its step (+1 or -1). update bounces the GID between
     * const_firstStarBlock and const_lastStarBlock and writes it into visible star tiles.
     */
    int starBlockDX;
    
    /**
     * Same ping-pong scheme as the star block, between const_firstWater and const_lastWater, for
     * water tiles on layer 2.
     */
    int waterGID;
    int waterDX;
    
    // Object type IDs
    int const_IDCroc;
    /**
     * Despite the heading, these hold tile GIDs of layer-1 markers and special tiles, not object
     * typ values. loadLevel assigns them again before each map scan, so they are 0 until the first
     * level has loaded.
     */
    int const_IDPlatform;
    int const_IDStoneShield;
    int const_IDStoneFastShoes;
    int const_IDStoneFireHelmet;
    int const_IDJewel;
    int const_IDCrab;
    int const_IDCheckpoint;
    int const_IDBee;
    int const_IDHedgehog;
    int const_IDSpikeball;
    int const_IDFire;
    int const_IDFish;
    int const_IDPoisonBug;
    int const_IDDoor1;
    int const_IDDoor2;
    int const_IDJumper;
    int const_IDStoneblock;
    int const_IDPlatformVert;
    int const_IDSlope1;
    int const_IDSlope2;
    int const_IDSlope2LevelTile;
    int const_IDSlope2Edge;
    int const_IDFastEnemy;
    int const_IDPlatformHoriz;
    int const_IDEndBoss2;
    int const_IDEndBoss4;
    int const_IDEndBoss3;
    int const_IDEndBoss1;
    int const_IDHinge;
    int const_IDSpikeBoard;
    int const_IDDisappearingTile;
    int const_IDSnail;
    int const_firstStarBlock;
    int const_lastStarBlock;
    int const_firstWater;
    int const_lastWater;
    
    // Fonts
    BitmapFont Font1;
    BitmapFont Font2;
    Boolean bitmapFont;
    /**
     * One GlyphLayout shared by every text helper; each call measures its string into it again
     * before drawing.
     */
    GlyphLayout layout;
    
    // Sound
    Sound[]   soundEffect;
    /**
     * music1 plays in the menus and music2 during levels; create sets both to loop and playMusic
     * stops both before starting one.
     */
    Music music1;
    Music music2;
    
    // Android sprite
    Sprite mSpriteAndroid;
    
    // iOS sprite
    Sprite mSpriteiOS;
    
    // Sprite (title)
    Sprite mSpriteSplashscreen;
    Sprite mSpriteTitle;
    Sprite mSpriteStone, mSpriteStone2;
    
    // Sprite "My favorite pixel"
    Sprite pixel;
    
    /**
     * Alternates between 0 and 1 each time the main menu is entered; it picks which pair of logos
     * is drawn and which external page each logo opens.
     */
    int promoMode;
    
    // Sprite (tiles)
    Texture[] mSpriteTiles;
    // Logos
    Texture mSpriteLogoCW3, mSpriteLogoCW1, mSpriteLogoCWR, mSpriteLogoCWCK, mSpriteLogoAds;
    
    // Sprite (background)
    Texture mSpriteBackground;
    /**
     * Parallax sprites, replaced by loadLevel according to worldType. create loads level 1 right
     * away, so they are set before the first level frame is drawn.
     */
    Sprite mSpriteBackground1, mSpriteBackground2;
    
    Texture img;
    
    // Player
    sprite imagePlayer;
    
    // Player sprites
    Sprite[] mSpritePlayerIdle;
    Sprite[] mSpritePlayerWalk;
    Sprite[] mSpritePlayerJump;
    Sprite mSpritePlayerDead;
    
    // Sprite (rope)
    Texture mSpriteRope;
    
    // Sprite (energy bar)
    Sprite mSpriteEnergybar1;
    /**
     * Kept as a Texture so drawObjects can draw a cropped source region whose width follows the
     * boss's remaining energy.
     */
    Texture mSpriteEnergybar2;
    
    // Sprite (buttons)
    Sprite mSpriteButtonL, mSpriteButtonR, mSpriteButtonO, mSpriteButtonS;
    /**
     * Sprites drawn by drawMenu, in step with rectButton: slot i is drawn inside rectButton[i].
     */
    Sprite[] mSpriteMenuButtons;
    
    // Sprite (levels)
    Sprite mSpriteGUIButtonLevelRuins, mSpriteGUIButtonLevelEgypt, mSpriteGUIButtonLevelDesert, mSpriteGUIButtonLevelSwamp;
    Sprite mSpriteGUIButtonLevelLocked;
    //Level without stars, with one star, with two stars, with three stars
    Sprite mSpriteGUIButtonLevel0Stars, mSpriteGUIButtonLevel1Stars, mSpriteGUIButtonLevel2Stars, mSpriteGUIButtonLevel3Stars;
    
    // Sprite (particles)
    Sprite[][] mSpriteParticles;
    
    // Sprite (regular objects)
    Sprite[][] mSpriteObjects;
    
    // Sprite (GUI)
    Sprite mSpriteGUIWhiteCircle;
    Sprite mSpriteGUIBlackCircle;
    
    Sprite mSpriteGUIStar, mSpriteGUIStarBlank, mSpriteGUILives, mSpriteGUITime;
    Sprite mSpriteGUIDiamond;
    Sprite mSpriteGUICollectableBox;
    Sprite mSpriteGUIDisplayboard;//Board behind the in-game dialogs
    Sprite mSpriteGUIStone, mSpriteGUIStone2;
    Sprite mSpriteGUIShield, mSpriteGUIFirehelmet, mSpriteGUIFastShoe;
    Sprite mSpriteGUIVideoText;
    Sprite mSpriteGUIButtonOn, mSpriteGUIButtonOff;
    Sprite mSpriteGUIButtonPlay , mSpriteGUIButtonMenu, mSpriteGUIButtonSettings;
    Sprite mSpriteGUIButtonReplay, mSpriteGUIButtonLevellist, mSpriteGUIButtonNextLevel, mSpriteGUIButtonVideo, mSpriteGUIButtonCredits;
    Sprite mSpriteGUIButtonTwitter, mSpriteGUIButtonFacebook, mSpriteGUIButtonBack;
    Sprite mSpriteGUIButtonBackward, mSpriteGUIButtonForward;
    
    /**
     * One batch for the whole frame: render begins it after update and ends it after the last
     * overlay, so every draw helper assumes it is already begun.
     */
    SpriteBatch batch;
    
    /**
     * Three atlases; some object rows mix regions from more than one of them, so each createSprite
     * call names its own atlas.
     */
    TextureAtlas spriteSheet;
    TextureAtlas spriteSheet2;
    TextureAtlas spriteSheet3;
    
    Color textColor1;
    Color textColor2;
    Color textColorBG1;
    Color textColorBG2;
    
    Sprite           mSpriteWorldSelect1;
    Sprite           mSpriteWorldSelect2;
    
    /**
     * Only stores the ad handler. All GL work waits for create, which libGDX calls once a context
     * exists.
     */
    public MyGdxGame(AdControl requestHandler)
    {
        myRequestHandler = requestHandler;
    }

	/**
	 * Loads everything needed from start to finish, in an order that matters: the canvas size is
	 * read first because initializeVars derives tileWidth and both scale factors from it,
	 * initializeVars builds the pools and loads saved data, and loadLevel(1,1) then fills the map
	 * and tile textures so a level is ready behind the menu.
	 */
	@Override
	public void create () {
		Gdx.app.setLogLevel(Gdx.app.LOG_DEBUG); // Enables loggin so we can output errormessages
		batch = new SpriteBatch();
		spriteSheet = new TextureAtlas("texture.txt");
		spriteSheet2 = new TextureAtlas("texture2.txt");
		spriteSheet3 = new TextureAtlas("texture3.txt");
		mCanvasWidth = Gdx.graphics.getWidth();
		mCanvasHeight = Gdx.graphics.getHeight(); // Set the canvas size to whatever our device size is to get the most optimal size
		//UI
		mSpriteSplashscreen = spriteSheet.createSprite("sprakelsoft");
		mSpriteGUILives = spriteSheet.createSprite("gui_lives");
		mSpriteGUITime = spriteSheet.createSprite("gui_time");
		mSpriteGUIStone = spriteSheet.createSprite("gui_stones");
		mSpriteGUIStone2 = spriteSheet.createSprite("gui_stones2");
		mSpriteGUIDiamond = spriteSheet.createSprite("gui_diamond");
		mSpriteGUIButtonMenu = spriteSheet.createSprite("settings");
		mSpriteGUIShield = spriteSheet.createSprite("gui_shield");
		mSpriteGUIFirehelmet = spriteSheet.createSprite("gui_firehelmet");
		mSpriteGUIFastShoe = spriteSheet.createSprite("gui_fastshoe");
		mSpriteGUICollectableBox = spriteSheet.createSprite("gui_collectablebox");
		mSpriteGUIWhiteCircle = spriteSheet.createSprite("circlewhite");
		mSpriteGUIBlackCircle = spriteSheet.createSprite("circleblack");
		mSpriteGUIDisplayboard = spriteSheet.createSprite("gui_displayboard");
		mSpriteGUIButtonReplay = spriteSheet.createSprite("gui_button_replay");
		mSpriteGUIButtonPlay = spriteSheet.createSprite("gui_button_play");
		mSpriteGUIButtonLevellist = spriteSheet.createSprite("gui_button_levellist");
		mSpriteGUIButtonOn = spriteSheet.createSprite("Button_Backing");
		mSpriteGUIButtonOff = spriteSheet.createSprite("Button_BackingOff");
		mSpriteGUIButtonCredits = spriteSheet.createSprite("button_credits");
		mSpriteGUIButtonSettings = spriteSheet.createSprite("button_settings");
		mSpriteGUIButtonFacebook = spriteSheet.createSprite("button_facebook");
		mSpriteGUIButtonTwitter = spriteSheet.createSprite("button_twitter");
		mSpriteGUIButtonBack = spriteSheet.createSprite("button_back");
		mSpriteGUIButtonLevelRuins = spriteSheet.createSprite("button_levelselect2");
		mSpriteGUIButtonLevelSwamp = spriteSheet.createSprite("button_levelselect1");
		mSpriteGUIButtonLevelEgypt = spriteSheet.createSprite("button_levelselect4");
		mSpriteGUIButtonLevelDesert = spriteSheet.createSprite("button_levelselect3");
		mSpriteGUIButtonLevelLocked = spriteSheet.createSprite("button_levelselect_locked");
		mSpriteGUIButtonLevel0Stars = spriteSheet.createSprite("levelselect-0stars");
		mSpriteGUIButtonLevel1Stars = spriteSheet.createSprite("levelselect-1stars");
		mSpriteGUIButtonLevel2Stars = spriteSheet.createSprite("levelselect-2stars");
		mSpriteGUIButtonLevel3Stars = spriteSheet.createSprite("levelselect-3stars");
		mSpriteGUIButtonNextLevel = spriteSheet.createSprite("gui_button_nextlevel");
		mSpriteGUIButtonForward = spriteSheet.createSprite("gui_button_forward");
		mSpriteGUIButtonBackward = spriteSheet.createSprite("gui_button_backward");
		mSpriteEnergybar1 = spriteSheet.createSprite("energybar1");
		// Loaded as a plain texture so the boss energy bar can be drawn with a cropped source
		// width.
		mSpriteEnergybar2 = new Texture(Gdx.files.internal("energybar2.png"));
		mSpriteLogoAds = new Texture(Gdx.files.internal("ads.png"));
		mSpriteLogoCW1 = new Texture(Gdx.files.internal("logocw1.png"));
		mSpriteLogoCW3 = new Texture(Gdx.files.internal("logocw3.png"));
		mSpriteLogoCWCK = new Texture(Gdx.files.internal("promocwck.png"));
		mSpriteLogoCWR = new Texture(Gdx.files.internal("logocwr.png"));
		mSpriteGUIButtonVideo = spriteSheet.createSprite("button_video");
		mSpriteGUIVideoText = spriteSheet.createSprite("button_video_text");
		mSpriteButtonL = spriteSheet2.createSprite("buttonl");
		mSpriteButtonR = spriteSheet2.createSprite("buttonr");
		mSpriteButtonO = spriteSheet2.createSprite("buttono");
		mSpriteButtonS = spriteSheet2.createSprite("buttons");
		// Items
		mSpriteStone = spriteSheet.createSprite("Stone");
		mSpriteStone2 = spriteSheet.createSprite("Stone2");
		mSpriteWorldSelect1 = spriteSheet2.createSprite("worldselect1");
		mSpriteWorldSelect2 = spriteSheet2.createSprite("worldselect2");
		mSpriteGUIStar = spriteSheet.createSprite("gui_star");
		mSpriteGUIStarBlank = spriteSheet.createSprite("gui_starblank");
		mSpriteBackground = new Texture(Gdx.files.internal("background.png"));
		// The rope is a separate texture so drawObjects can stretch it to any length with an
		// explicit source region.
		mSpriteRope = new Texture(Gdx.files.internal("object12-1.png"));
		mSpriteTitle = spriteSheet.createSprite("title");
		// Extra factor for the near background layer, which drawBackground draws at 2 *
		// scaleFactor * scaleFactorBackground2.
		scaleFactorBackground2 = 1;

		// TILES
		mSpriteTiles = new Texture[2];

		// PLAYER
		mSpritePlayerIdle = new Sprite[10];
		// Idle frames 0 to 4 show the plain croc and 5 to 9 the helmet version; drawPlayer adds 5
		// when hasHelmet is set.
		mSpritePlayerIdle[0] = spriteSheet.createSprite("playeridle1-1");
		mSpritePlayerIdle[1] = spriteSheet.createSprite("playeridle1-2");
		mSpritePlayerIdle[2] = spriteSheet.createSprite("playeridle1-3");
		mSpritePlayerIdle[3] = spriteSheet.createSprite("playeridle1-4");
		mSpritePlayerIdle[4] = spriteSheet.createSprite("playeridle1-5");
		mSpritePlayerIdle[5] = spriteSheet.createSprite("playeridle2-1");
		mSpritePlayerIdle[6] = spriteSheet.createSprite("playeridle2-2");
		mSpritePlayerIdle[7] = spriteSheet.createSprite("playeridle2-3");
		mSpritePlayerIdle[8] = spriteSheet.createSprite("playeridle2-4");
		mSpritePlayerIdle[9] = spriteSheet.createSprite("playeridle2-5");
		mSpritePlayerJump = new Sprite[4];
		// Jump frames: drawPlayer uses index 0 while dy is positive (rising) and 1 while falling,
		// plus 2 for the helmet version.
		mSpritePlayerJump[0] = spriteSheet.createSprite("playerjump1-1");
		mSpritePlayerJump[1] = spriteSheet.createSprite("playerjump1-2");
		mSpritePlayerJump[2] = spriteSheet.createSprite("playerjump2-1");
		mSpritePlayerJump[3] = spriteSheet.createSprite("playerjump2-2");
		mSpritePlayerWalk = new Sprite[16];
		// Walk frames 0 to 7 are the plain croc and 8 to 15 the helmet version; update wraps
		// animFrame below 7, so frame 7 of each set is not reached.
		mSpritePlayerWalk[0] = spriteSheet.createSprite("playerwalk1-1");
		mSpritePlayerWalk[1] = spriteSheet.createSprite("playerwalk1-2");
		mSpritePlayerWalk[2] = spriteSheet.createSprite("playerwalk1-3");
		mSpritePlayerWalk[3] = spriteSheet.createSprite("playerwalk1-4");
		mSpritePlayerWalk[4] = spriteSheet.createSprite("playerwalk1-5");
		mSpritePlayerWalk[5] = spriteSheet.createSprite("playerwalk1-6");
		mSpritePlayerWalk[6] = spriteSheet.createSprite("playerwalk1-7");
		mSpritePlayerWalk[7] = spriteSheet.createSprite("playerwalk1-8");
		mSpritePlayerWalk[8] = spriteSheet.createSprite("playerwalk2-1");
		mSpritePlayerWalk[9] = spriteSheet.createSprite("playerwalk2-2");
		mSpritePlayerWalk[10] = spriteSheet.createSprite("playerwalk2-3");
		mSpritePlayerWalk[11] = spriteSheet.createSprite("playerwalk2-4");
		mSpritePlayerWalk[12] = spriteSheet.createSprite("playerwalk2-5");
		mSpritePlayerWalk[13] = spriteSheet.createSprite("playerwalk2-6");
		mSpritePlayerWalk[14] = spriteSheet.createSprite("playerwalk2-7");
		mSpritePlayerWalk[15] = spriteSheet.createSprite("playerwalk2-8");
		mSpritePlayerDead = spriteSheet.createSprite("crocdead");
		// Objects
		mSpriteObjects = new Sprite[30][24]; // [rows][columns]
		// object 0
		mSpriteObjects[0][0] = spriteSheet.createSprite("object1-1");
		mSpriteObjects[0][1] = spriteSheet.createSprite("object1-2");
		mSpriteObjects[0][2] = spriteSheet.createSprite("object1-3");
		mSpriteObjects[0][3] = spriteSheet.createSprite("object1-4");
		mSpriteObjects[0][4] = spriteSheet.createSprite("object1-5");
		mSpriteObjects[0][5] = spriteSheet.createSprite("object1-6");
		mSpriteObjects[0][6] = spriteSheet.createSprite("object1-7");
		mSpriteObjects[0][7] = spriteSheet.createSprite("object1-8");
		mSpriteObjects[0][8] = spriteSheet.createSprite("object1-9");
		mSpriteObjects[0][9] = spriteSheet.createSprite("object1-10");
		mSpriteObjects[0][10] = spriteSheet.createSprite("object1-11");
		// object 1
		mSpriteObjects[1][0] = spriteSheet.createSprite("object2-1");
		mSpriteObjects[1][1] = spriteSheet.createSprite("object2-2");
		mSpriteObjects[1][2] = spriteSheet.createSprite("object2-3");
		mSpriteObjects[1][3] = spriteSheet.createSprite("object2-4");
		// object 2
		mSpriteObjects[2][0] = spriteSheet.createSprite("object3-1");
		mSpriteObjects[2][1] = spriteSheet.createSprite("object3-2");
		mSpriteObjects[2][2] = spriteSheet.createSprite("object3-3");
		mSpriteObjects[2][3] = spriteSheet.createSprite("object3-4");
		mSpriteObjects[2][4] = spriteSheet.createSprite("object3-5");
		mSpriteObjects[2][5] = spriteSheet.createSprite("object3-6");
		mSpriteObjects[2][6] = spriteSheet.createSprite("object3-7");
		mSpriteObjects[2][7] = spriteSheet.createSprite("object3-8");
		// object 3
		mSpriteObjects[3][0] = spriteSheet.createSprite("object4-1");
		mSpriteObjects[3][1] = spriteSheet.createSprite("object4-2");
		mSpriteObjects[3][2] = spriteSheet.createSprite("object4-3");
		mSpriteObjects[3][3] = spriteSheet.createSprite("object4-4");
		mSpriteObjects[3][4] = spriteSheet.createSprite("object4-5");
		mSpriteObjects[3][5] = spriteSheet.createSprite("object4-6");
		mSpriteObjects[3][6] = spriteSheet.createSprite("object4-7");
		// Column 7 of row 3 matches killFrame 7 that newObject gives typ 4.
		mSpriteObjects[3][7] = spriteSheet.createSprite("snaildead");
		// object 4
		mSpriteObjects[4][0] = spriteSheet.createSprite("object5-1");
		// object 5
		mSpriteObjects[5][0] = spriteSheet.createSprite("object6-1");
		// object 6
		mSpriteObjects[6][0] = spriteSheet.createSprite("object7-1");
		mSpriteObjects[6][1] = spriteSheet.createSprite("object7-2");
		mSpriteObjects[6][2] = spriteSheet.createSprite("object7-3");
		mSpriteObjects[6][3] = spriteSheet.createSprite("object7-4");
		mSpriteObjects[6][4] = spriteSheet.createSprite("object7-5");
		mSpriteObjects[6][5] = spriteSheet.createSprite("object7-6");
		mSpriteObjects[6][6] = spriteSheet.createSprite("object7-7");
		mSpriteObjects[6][7] = spriteSheet.createSprite("object7-8");
		// object 7 crab
		mSpriteObjects[7][0] = spriteSheet.createSprite("object8-1");
		mSpriteObjects[7][1] = spriteSheet.createSprite("object8-2");
		mSpriteObjects[7][2] = spriteSheet.createSprite("object8-3");
		mSpriteObjects[7][3] = spriteSheet.createSprite("object8-4");
		mSpriteObjects[7][4] = spriteSheet.createSprite("object8-5");
		mSpriteObjects[7][5] = spriteSheet.createSprite("object8-6");
		mSpriteObjects[7][6] = spriteSheet.createSprite("object8-7");
		mSpriteObjects[7][7] = spriteSheet.createSprite("object8-8");
		mSpriteObjects[7][8] = spriteSheet.createSprite("object8-9");
		// Column 9 of row 7 matches killFrame 9 that newObject gives typ 8.
		mSpriteObjects[7][9] = spriteSheet.createSprite("crabdead");
		// object 8
		mSpriteObjects[8][0] = spriteSheet.createSprite("object9-1");
		// object 9
		mSpriteObjects[9][0] = spriteSheet.createSprite("object10-1");
		// object 10
		mSpriteObjects[10][0] = spriteSheet.createSprite("object11-1");
		// object 11 (rope)
		mSpriteObjects[11][0] = spriteSheet.createSprite("object12-1");
		// object 12
		mSpriteObjects[12][0] = spriteSheet.createSprite("object13-1");
		// object 13
		mSpriteObjects[13][0] = spriteSheet.createSprite("object14-1");
		mSpriteObjects[13][1] = spriteSheet.createSprite("object14-2");
		mSpriteObjects[13][2] = spriteSheet.createSprite("object14-3");
		mSpriteObjects[13][3] = spriteSheet.createSprite("object14-4");
		// object 14
		mSpriteObjects[14][0] = spriteSheet2.createSprite("object15-1");
		mSpriteObjects[14][1] = spriteSheet2.createSprite("object15-2");
		mSpriteObjects[14][2] = spriteSheet2.createSprite("object15-3");
		mSpriteObjects[14][3] = spriteSheet2.createSprite("object15-4");
		// object 15
		mSpriteObjects[15][0] = spriteSheet2.createSprite("object16-1");
		mSpriteObjects[15][1] = spriteSheet2.createSprite("object16-2");
		mSpriteObjects[15][2] = spriteSheet2.createSprite("object16-3");
		mSpriteObjects[15][3] = spriteSheet2.createSprite("object16-4");
		mSpriteObjects[15][4] = spriteSheet2.createSprite("object16-5");
		mSpriteObjects[15][5] = spriteSheet2.createSprite("object16-6");
		// object 16
		mSpriteObjects[16][0] = spriteSheet2.createSprite("object17-1");
		mSpriteObjects[16][1] = spriteSheet2.createSprite("object17-2");
		mSpriteObjects[16][2] = spriteSheet2.createSprite("object17-3");
		mSpriteObjects[16][3] = spriteSheet2.createSprite("object17-4");
		mSpriteObjects[16][4] = spriteSheet2.createSprite("object17-5");
		mSpriteObjects[16][5] = spriteSheet2.createSprite("object17-6");
		mSpriteObjects[16][6] = spriteSheet2.createSprite("object17-7");
		mSpriteObjects[16][7] = spriteSheet2.createSprite("object17-8");
		mSpriteObjects[16][8] = spriteSheet2.createSprite("object17-9");
		mSpriteObjects[16][9] = spriteSheet2.createSprite("object17-10");
		// object 17
		mSpriteObjects[17][0] = spriteSheet.createSprite("object18-1");
		mSpriteObjects[17][1] = spriteSheet.createSprite("object18-2");
		mSpriteObjects[17][2] = spriteSheet.createSprite("object18-3");
		mSpriteObjects[17][3] = spriteSheet.createSprite("object18-4");
		mSpriteObjects[17][4] = spriteSheet.createSprite("object18-5");
		// object 18
		mSpriteObjects[18][0] = spriteSheet.createSprite("object19-1");
		mSpriteObjects[18][1] = spriteSheet.createSprite("object19-2");
		mSpriteObjects[18][2] = spriteSheet.createSprite("object19-3");
		mSpriteObjects[18][3] = spriteSheet.createSprite("object19-4");
		// object 19
		mSpriteObjects[19][0] = spriteSheet.createSprite("object20-1");
		// object 20
		mSpriteObjects[20][0] = spriteSheet.createSprite("object21-1");
		// object 21
		mSpriteObjects[21][0] = spriteSheet.createSprite("object22-1");
		// object 22
		mSpriteObjects[22][0] = spriteSheet.createSprite("object23-1");
		// object 23
		mSpriteObjects[23][0] = spriteSheet2.createSprite("object24-1");
		mSpriteObjects[23][1] = spriteSheet2.createSprite("object24-2");
		mSpriteObjects[23][2] = spriteSheet2.createSprite("object24-3");
		mSpriteObjects[23][3] = spriteSheet2.createSprite("object24-4");
		mSpriteObjects[23][4] = spriteSheet2.createSprite("object24-5");
		mSpriteObjects[23][5] = spriteSheet2.createSprite("object24-6");
		mSpriteObjects[23][6] = spriteSheet2.createSprite("object24-7");
		mSpriteObjects[23][7] = spriteSheet2.createSprite("object24-8");
		mSpriteObjects[23][8] = spriteSheet2.createSprite("object24-9");
		// object 24
		mSpriteObjects[24][0] = spriteSheet2.createSprite("object25-1");
		mSpriteObjects[24][1] = spriteSheet2.createSprite("object25-2");
		mSpriteObjects[24][2] = spriteSheet2.createSprite("object25-3");
		mSpriteObjects[24][3] = spriteSheet2.createSprite("object25-4");
		mSpriteObjects[24][4] = spriteSheet2.createSprite("object25-5");
		mSpriteObjects[24][5] = spriteSheet2.createSprite("object25-6");
		mSpriteObjects[24][6] = spriteSheet2.createSprite("object25-7");
		mSpriteObjects[24][7] = spriteSheet2.createSprite("object25-8");
		mSpriteObjects[24][8] = spriteSheet2.createSprite("object25-9");
		mSpriteObjects[24][9] = spriteSheet2.createSprite("object25-10");
		mSpriteObjects[24][10] = spriteSheet2.createSprite("object25-11");
		mSpriteObjects[24][11] = spriteSheet2.createSprite("object25-12");
		mSpriteObjects[24][12] = spriteSheet2.createSprite("object25-13");
		mSpriteObjects[24][13] = spriteSheet2.createSprite("object25-14");
		mSpriteObjects[24][14] = spriteSheet2.createSprite("object25-15");
		mSpriteObjects[24][15] = spriteSheet2.createSprite("object25-16");
		// object 25
		mSpriteObjects[25][0] = spriteSheet2.createSprite("object26-1");
		mSpriteObjects[25][1] = spriteSheet2.createSprite("object26-2");
		mSpriteObjects[25][2] = spriteSheet2.createSprite("object26-3");
		mSpriteObjects[25][3] = spriteSheet2.createSprite("object26-4");
		mSpriteObjects[25][4] = spriteSheet2.createSprite("object26-5");
		mSpriteObjects[25][5] = spriteSheet2.createSprite("object26-6");
		mSpriteObjects[25][6] = spriteSheet2.createSprite("object26-7");
		mSpriteObjects[25][7] = spriteSheet2.createSprite("object26-8");
		mSpriteObjects[25][8] = spriteSheet2.createSprite("object26-9");
		mSpriteObjects[25][9] = spriteSheet2.createSprite("object26-10");
		mSpriteObjects[25][10] = spriteSheet2.createSprite("object26-11");
		mSpriteObjects[25][11] = spriteSheet2.createSprite("object26-12");
		mSpriteObjects[25][12] = spriteSheet2.createSprite("object26-13");
		// Frames 13 to 17 of this row come from the first atlas while the earlier ones come from
		// the second.
		mSpriteObjects[25][13] = spriteSheet.createSprite("object26-14");
		mSpriteObjects[25][14] = spriteSheet.createSprite("object26-15");
		mSpriteObjects[25][15] = spriteSheet.createSprite("object26-16");
		mSpriteObjects[25][16] = spriteSheet.createSprite("object26-17");
		mSpriteObjects[25][17] = spriteSheet.createSprite("object26-18");
		// object 26
		mSpriteObjects[26][0] = spriteSheet3.createSprite("object27-1");
		mSpriteObjects[26][1] = spriteSheet3.createSprite("object27-2");
		mSpriteObjects[26][2] = spriteSheet3.createSprite("object27-3");
		mSpriteObjects[26][3] = spriteSheet3.createSprite("object27-4");
		mSpriteObjects[26][4] = spriteSheet3.createSprite("object27-5");
		mSpriteObjects[26][5] = spriteSheet3.createSprite("object27-6");
		mSpriteObjects[26][6] = spriteSheet3.createSprite("object27-7");
		mSpriteObjects[26][7] = spriteSheet3.createSprite("object27-8");
		mSpriteObjects[26][8] = spriteSheet3.createSprite("object27-9");
		mSpriteObjects[26][9] = spriteSheet3.createSprite("object27-10");
		mSpriteObjects[26][10] = spriteSheet3.createSprite("object27-11");
		mSpriteObjects[26][11] = spriteSheet3.createSprite("object27-12");
		mSpriteObjects[26][12] = spriteSheet3.createSprite("object27-13");
		mSpriteObjects[26][13] = spriteSheet3.createSprite("object27-14");
		mSpriteObjects[26][14] = spriteSheet3.createSprite("object27-15");
		mSpriteObjects[26][15] = spriteSheet3.createSprite("object27-16");
		mSpriteObjects[26][16] = spriteSheet3.createSprite("object27-17");
		mSpriteObjects[26][17] = spriteSheet3.createSprite("object27-18");
		mSpriteObjects[26][18] = spriteSheet3.createSprite("object27-19");
		mSpriteObjects[26][19] = spriteSheet3.createSprite("object27-20");
		mSpriteObjects[26][20] = spriteSheet3.createSprite("object27-21");
		mSpriteObjects[26][21] = spriteSheet3.createSprite("object27-22");
		mSpriteObjects[26][22] = spriteSheet3.createSprite("object27-23");
		mSpriteObjects[26][23] = spriteSheet3.createSprite("object27-24");
		// object 27
		mSpriteObjects[27][0] = spriteSheet.createSprite("object28-1");
		// object 28
		mSpriteObjects[28][0] = spriteSheet.createSprite("object29-1");
		// object 29
		mSpriteObjects[29][0] = spriteSheet.createSprite("object30-1");
		// PARTICLES
		mSpriteParticles = new Sprite[6][4];
		// Particle frames are indexed [particle type - 1][typ2 - 1]; destroyStoneBlock asks for
		// typ2 1 to 4, one per quarter of the broken tile.
		mSpriteParticles[0][0] = spriteSheet.createSprite("piece1-1");
		mSpriteParticles[0][1] = spriteSheet.createSprite("piece1-2");
		mSpriteParticles[0][2] = spriteSheet.createSprite("piece1-3");
		mSpriteParticles[0][3] = spriteSheet.createSprite("piece1-4");
		mSpriteParticles[1][0] = spriteSheet.createSprite("piece2-1");
		mSpriteParticles[1][1] = spriteSheet.createSprite("piece2-2");
		mSpriteParticles[1][2] = spriteSheet.createSprite("piece2-3");
		mSpriteParticles[1][3] = spriteSheet.createSprite("piece2-4");
		mSpriteParticles[2][0] = spriteSheet.createSprite("piece3-1");
		mSpriteParticles[2][1] = spriteSheet.createSprite("piece3-2");
		mSpriteParticles[2][2] = spriteSheet.createSprite("piece3-3");
		mSpriteParticles[2][3] = spriteSheet.createSprite("piece3-4");
		mSpriteParticles[3][0] = spriteSheet.createSprite("piece4-1");
		mSpriteParticles[3][1] = spriteSheet.createSprite("piece4-2");
		mSpriteParticles[3][2] = spriteSheet.createSprite("piece4-3");
		mSpriteParticles[3][3] = spriteSheet.createSprite("piece4-4");
		// Row 4 has three frames; drawParticles uses it for type 7, and the dust from disappearing
		// platforms picks typ2 from 1 to 3.
		mSpriteParticles[4][0] = spriteSheet.createSprite("piece5-1");
		mSpriteParticles[4][1] = spriteSheet.createSprite("piece5-2");
		mSpriteParticles[4][2] = spriteSheet.createSprite("piece5-3");
		mSpriteParticles[5][0] = spriteSheet.createSprite("piece6-1");
		mSpriteParticles[5][1] = spriteSheet.createSprite("piece6-2");
		mSpriteParticles[5][2] = spriteSheet.createSprite("piece6-3");
		mSpriteParticles[5][3] = spriteSheet.createSprite("piece6-4");
		// FONTS
		Font1 = new BitmapFont(Gdx.files.internal("font-crocsworld-ipad.fnt"), Gdx.files.internal("font-crocsworld-ipad.png"), false );
		Font2 = new BitmapFont(Gdx.files.internal("font2-crocsworld-ipad.fnt"), Gdx.files.internal("font2-crocsworld-ipad.png"), false );
		textColor1 = new Color(1,1,1,1);
		textColor2 = new Color(1,1,1,1);

		//SOUND EFFECTS
		soundEffect = new Sound[11];
		// playSound is 1-based: playSound(n) plays soundEffect[n - 1], so for example playSound(8)
		// plays the clip at index 7 and playSound(11) the last one.
		soundEffect[0] = Gdx.audio.newSound(Gdx.files.internal("gameover.mp3"));
		soundEffect[1] = Gdx.audio.newSound(Gdx.files.internal("hit.mp3"));
		soundEffect[2] = Gdx.audio.newSound(Gdx.files.internal("ruby.mp3"));
		soundEffect[3] = Gdx.audio.newSound(Gdx.files.internal("select.mp3"));
		soundEffect[4] = Gdx.audio.newSound(Gdx.files.internal("die.mp3"));
		soundEffect[5] = Gdx.audio.newSound(Gdx.files.internal("jump.mp3"));
		soundEffect[6] = Gdx.audio.newSound(Gdx.files.internal("objective.mp3"));
		soundEffect[7] = Gdx.audio.newSound(Gdx.files.internal("completed.mp3"));
		soundEffect[8] = Gdx.audio.newSound(Gdx.files.internal("block.mp3"));
		soundEffect[9] = Gdx.audio.newSound(Gdx.files.internal("throw.mp3"));
		soundEffect[10] = Gdx.audio.newSound(Gdx.files.internal("extralife.mp3"));

		//BACKGROUND MUSIC
		music1 = Gdx.audio.newMusic(Gdx.files.internal("music1.mp3"));
		// Both tracks loop; playMusic switches between them by stopping both first.
		music1.setLooping(true);
		music2 = Gdx.audio.newMusic(Gdx.files.internal("music2.mp3"));
		music2.setLooping(true);

		Gdx.app.log("create", "Width:" + mCanvasWidth + " - Height:" + mCanvasHeight);
		// From here on libGDX sends touch events to this object; touchDown only hit-tests the
		// on-screen buttons in gamestate 1, after drawHUD has built their rectangles.
		Gdx.input.setInputProcessor(this);
		layout = new GlyphLayout();
		// Must run before loadLevel, which fills the object pool and reads the player sprite that
		// initializeVars creates.
		initializeVars();
		// Leaves gamestate at 0, so the menu is shown while this level sits loaded underneath.
		loadLevel(1,1);
	}

	void DebugWriteline(String text) {
		Gdx.app.log("Debug", text);
	}

	/**
	 * Calls update before drawing, so input and movement apply to the frame being drawn. Menu
	 * screens re-create their button rectangles and sprites as they draw; a button therefore only
	 * responds after its screen has been drawn at least once.
	 */
	@Override
	public void render() {

		update();

		batch.begin();

		// The level branch draws the map and then an optional overlay; update keeps running
		// underneath, but objectAI only moves objects and collisionDetection only applies contact
		// damage in gamestate 1.
		if (gamestate==0 || gamestate==100)//GAMESTATE: Mainmenu, update and render
		{
			//Render here:

			//Background
			batch.draw(mSpriteBackground,0,0,mCanvasWidth,mCanvasHeight);

			//Title
			batch.draw(mSpriteTitle,(int)(mCanvasWidth*0.5f-mSpriteTitle.getWidth()*scaleFactor*0.5f),(int)(mCanvasHeight-mSpriteTitle.getHeight()*scaleFactor*1.2f),(int)(mSpriteTitle.getWidth()*scaleFactor),(int)(mSpriteTitle.getHeight()*scaleFactor));

			// Shared baseline for the bottom row of buttons (back, credits, settings, social).
			int buttonY = (int)(120*scaleFactor);

			if (menustate==0)//Main menu (start up screen)
			{
				//Credits

				rectButton[2] = new Rectangle((int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor*0.2f),
						buttonY,
						mSpriteGUIButtonCredits.getWidth()*scaleFactor,
						mSpriteGUIButtonCredits.getHeight()*scaleFactor);

				mSpriteMenuButtons[2] = mSpriteGUIButtonCredits;

				//Settings

				rectButton[3] = new Rectangle((int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor*1.4f),
						buttonY,
						(int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor),
						(int)(mSpriteGUIButtonCredits.getHeight()*scaleFactor));

				mSpriteMenuButtons[3] = mSpriteGUIButtonSettings;

				//FB

				rectButton[4] = new Rectangle((int)(mCanvasWidth-mSpriteGUIButtonCredits.getWidth()*scaleFactor*2.4f),
						buttonY,
						(int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor),
						(int)(mSpriteGUIButtonCredits.getHeight()*scaleFactor));

				mSpriteMenuButtons[4] = mSpriteGUIButtonFacebook;


				//Twitter

				rectButton[5] = new Rectangle((int)(mCanvasWidth-mSpriteGUIButtonCredits.getWidth()*scaleFactor*1.2f),
						buttonY,
						(int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor),
						(int)(mSpriteGUIButtonCredits.getHeight()*scaleFactor));

				mSpriteMenuButtons[5] = mSpriteGUIButtonTwitter;

				// Height of the free band between the bottom of the title and the credits row;
				// buttonStartY is its midpoint.
				int buttonPlayHeight = (int)(mCanvasHeight-mSpriteTitle.getHeight()*scaleFactor*1.2f- rectButton[2].y);

				// Example: canvas 768, scaleFactor 1 and a 200-pixel title put the title's bottom
				// at 768 - 240 = 528; with the credits row at 120 the band is 408 high and
				// buttonStartY is 528 - 204 = 324.
				int buttonStartY = (int)(mCanvasHeight-mSpriteTitle.getHeight()*scaleFactor*1.2f-buttonPlayHeight*0.5f);

				//Play
				rectButton[0] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIButtonOn.getWidth()*0.5f*scaleFactor),
						(int)(buttonStartY+mSpriteGUIButtonOn.getHeight()*0.5f*scaleFactor),
						(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor),
						(int)(mSpriteGUIButtonOn.getHeight()*scaleFactor));

				mSpriteMenuButtons[0] = mSpriteGUIButtonOn;

				//Other

				rectButton[1] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIButtonOn.getWidth()*0.5f*scaleFactor),
						(int)(buttonStartY-mSpriteGUIButtonOn.getHeight()*0.7f*scaleFactor),
						(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor),
						(int)(mSpriteGUIButtonOn.getHeight()*scaleFactor));

				mSpriteMenuButtons[1] = mSpriteGUIButtonOn;

				// Each logo is centred in the gap beside the Play button: the left one around
				// rectButton[0].x / 2, the right one the same distance past the button's right
				// edge. promoMode decides which logo images fill the two rectangles.
				if (promoMode==0)
				{
					rectButtonLogoCW1 = new Rectangle((int)(rectButton[0].x/2-mSpriteLogoCW1.getWidth()*scaleFactor*0.6f),
							(int)(buttonStartY-mSpriteGUIButtonOn.getHeight()*0.1f*scaleFactor),
							(int)(mSpriteLogoCW1.getWidth()*scaleFactor*1.2f),
							(int)(mSpriteLogoCW1.getHeight()*scaleFactor*1.2f));

					batch.draw(mSpriteLogoCWR,rectButtonLogoCW1.x,rectButtonLogoCW1.y,rectButtonLogoCW1.width,rectButtonLogoCW1.height);

					rectButtonLogoCW3 = new Rectangle((int)(rectButton[0].x+rectButton[0].width+rectButton[0].x/2-mSpriteLogoCW3.getWidth()*scaleFactor*0.6f),
							(int)(buttonStartY-mSpriteGUIButtonOn.getHeight()*0.1f*scaleFactor),
							(int)(mSpriteLogoCW3.getWidth()*scaleFactor*1.2f),
							(int)(mSpriteLogoCW3.getHeight()*scaleFactor*1.2f));

					batch.draw(mSpriteLogoCW3,rectButtonLogoCW3.x,rectButtonLogoCW3.y,rectButtonLogoCW3.width,rectButtonLogoCW3.height);

				}
				else
				{
					rectButtonLogoCW1 = new Rectangle((int)(rectButton[0].x/2-mSpriteLogoCWCK.getWidth()*scaleFactor*0.5f),
							(int)(buttonStartY-mSpriteGUIButtonOn.getHeight()*0.1f*scaleFactor),
							(int)(mSpriteLogoCWCK.getWidth()*scaleFactor),
							(int)(mSpriteLogoCWCK.getHeight()*scaleFactor));

					batch.draw(mSpriteLogoCWCK,rectButtonLogoCW1.x,rectButtonLogoCW1.y,rectButtonLogoCW1.width,rectButtonLogoCW1.height);

					rectButtonLogoCW3 = new Rectangle((int)(rectButton[0].x+rectButton[0].width+rectButton[0].x/2-mSpriteLogoCW3.getWidth()*scaleFactor*0.6f),
							(int)(buttonStartY-mSpriteGUIButtonOn.getHeight()*0.1f*scaleFactor),
							(int)(mSpriteLogoCW3.getWidth()*scaleFactor*1.2f),
							(int)(mSpriteLogoCW3.getHeight()*scaleFactor*1.2f));

					batch.draw(mSpriteLogoCW1,rectButtonLogoCW3.x,rectButtonLogoCW3.y,rectButtonLogoCW3.width,rectButtonLogoCW3.height);

				}

				// Draws rectButton[0..5], so all six rectangles and sprites have to be assigned
				// above this call; it also sets numberOfMenuItems to 6 for checkInput.
				drawMenu(6);

				//Promobox
				batch.draw(mSpriteLogoAds,rectButton[1].x,rectButton[1].y,mSpriteLogoAds.getWidth()*scaleFactor*0.5f,mSpriteLogoAds.getHeight()*scaleFactor*0.5f);

				// The last argument caps the label at 90% of the button width; drawText shrinks
				// the scale when the text is wider.
				drawText(loaderGetString("Play!"),(int)(mCanvasWidth*0.5f),(int)(rectButton[0].y+rectButton[0].height*0.5f),textColor2,Font2,scaleFactor*1.0f,(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor*0.9f));

				drawText(loaderGetString("Other games!"),(int)(mCanvasWidth*0.5f),(int)(rectButton[1].y+rectButton[1].height*0.5f),textColor2,Font2,scaleFactor*0.8f,(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor*0.9f));


			}
			else if (menustate==1)//Credits
			{
				// Credit lines step down by half a credits-button height each, starting 1.5 title
				// heights below the top.
				int textPosCenterX = (int)(mCanvasWidth*0.5f);
				int textPosCenterY = mCanvasHeight-(int)(mSpriteTitle.getHeight()*scaleFactor*1.5f);

				drawText(loaderGetString("Credits:"),textPosCenterX,textPosCenterY,textColor1,Font1,scaleFactor*1.5f,0);

				drawText(loaderGetString(""),textPosCenterX,(int)(textPosCenterY-mSpriteGUIButtonCredits.getHeight()*scaleFactor*0.5f),textColor1,Font1,scaleFactor*1.5f,0);

				drawText(loaderGetString("Developed by Sprakelsoft"),textPosCenterX,(int)(textPosCenterY-mSpriteGUIButtonCredits.getHeight()*scaleFactor*1.0f),textColor1,Font1,scaleFactor*1.5f,0);

				drawText(loaderGetString(""),textPosCenterX,(int)(textPosCenterY-mSpriteGUIButtonCredits.getHeight()*scaleFactor*1.5f),textColor1,Font1,scaleFactor*1.0f,0);

				drawText(loaderGetString("Art by Doomcube.com"),textPosCenterX,(int)(textPosCenterY-mSpriteGUIButtonCredits.getHeight()*scaleFactor*2.0f),textColor1,Font1,scaleFactor*1.5f,0);

				drawText(loaderGetString(""),textPosCenterX,(int)(textPosCenterY-mSpriteGUIButtonCredits.getHeight()*scaleFactor*2.5f),textColor1,Font1,scaleFactor*1.0f,0);

				drawText(loaderGetString("Copyright 2014. All rights reserved."),textPosCenterX,(int)(textPosCenterY-mSpriteGUIButtonCredits.getHeight()*scaleFactor*3.0f),textColor1,Font1,scaleFactor*1.5f,0);


				//Back
				rectButton[0] = new Rectangle((int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor*0.2f),buttonY,(int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor),(int)(mSpriteGUIButtonCredits.getHeight()*scaleFactor));

				// This screen shows only the Back button, so drawMenu(1) makes slot 0 the only
				// live target.
				mSpriteMenuButtons[0] = mSpriteGUIButtonBack;

				//Display the buttons

				drawMenu(1);

			}
			else if (menustate==2)//Settings
			{
				// Reads rectButton[2].y before this screen assigns it: on the first frame it still
				// holds the main menu's Credits button, afterwards this screen's Back button, and
				// both sit at buttonY, so the band matches the main menu layout.
				int buttonSettingsHeight = (int)(mCanvasHeight-mSpriteTitle.getHeight()*scaleFactor*1.2f- rectButton[2].y);

				int buttonStartY = (int)(mCanvasHeight-mSpriteTitle.getHeight()*scaleFactor*1.2f-buttonSettingsHeight*0.5f);

				drawText(loaderGetString("Settings"),(int)(mCanvasWidth*0.5f),(int)(buttonStartY+mSpriteGUIButtonOn.getHeight()*1.6f*scaleFactor),textColor2,Font2,scaleFactor*1.0f,0);

				//Sound
				rectButton[0] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIButtonOn.getWidth()*0.5f*scaleFactor),
						(int)(buttonStartY+mSpriteGUIButtonOn.getHeight()*0.2f*scaleFactor),
						(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor),
						(int)(mSpriteGUIButtonOn.getHeight()*scaleFactor));

				mSpriteMenuButtons[0] = mSpriteGUIButtonOn;


				//Music
				rectButton[1] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIButtonOn.getWidth()*0.5f*scaleFactor),
						(int)(buttonStartY-mSpriteGUIButtonOn.getHeight()*1.0f*scaleFactor),
						(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor),
						(int)(mSpriteGUIButtonOn.getHeight()*scaleFactor));

				mSpriteMenuButtons[1] = mSpriteGUIButtonOn;

				String txtSound = loaderGetString("Sound: On");

				// With sound off the button switches to the Off backing and the label to the Off
				// text; the tap handler toggles mSound.
				if (mSound==false)
				{
					mSpriteMenuButtons[0] = mSpriteGUIButtonOff;
					txtSound = loaderGetString("Sound: Off");
				}

				String txtMusic = loaderGetString("Music: On");

				if (mMusic==false)
				{
					mSpriteMenuButtons[1] = mSpriteGUIButtonOff;
					txtMusic = loaderGetString("Music: Off");
				}


				//Back
				rectButton[2] = new Rectangle((int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor*0.2f),(buttonY),(int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor),(int)(mSpriteGUIButtonCredits.getHeight()*scaleFactor));

				mSpriteMenuButtons[2] = mSpriteGUIButtonBack;

				//DisplayMenu

				drawMenu(3);

				// Labels are drawn after drawMenu so they appear on top of the button backings.
				drawText(txtSound,(int)(mCanvasWidth*0.5f),(int)(rectButton[0].y+rectButton[0].height*0.5f),textColor2,Font2,scaleFactor*1.0f,(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor*0.9f));
				drawText(txtMusic,(int)(mCanvasWidth*0.5f),(int)(rectButton[1].y+rectButton[1].height*0.5f),textColor2,Font2,scaleFactor*1.0f,(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor*0.9f));


			}
			else if (menustate==3)//Level select
			{
				//Back
				rectButton[0] = new Rectangle((int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor*0.2f),(buttonY),(int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor),(int)(mSpriteGUIButtonCredits.getHeight()*scaleFactor));

				mSpriteMenuButtons[0] = mSpriteGUIButtonBack;

				//Level buttons

				int levelButtonHeight = mCanvasHeight-(int)(mSpriteTitle.getHeight()*scaleFactor*2.3f);

				// Five columns (j) by three rows (i); the level number is i * 5 + j + 1 + page *
				// 15, so page 1, row 2, column 4 gives level 30. Buttons go into slots 1 to 15;
				// slot 0 is Back and slot 16 the page arrow, so drawMenu(17) draws all of them.
				for(int j=0; j<5;j++)
				{
					for(int i=0; i<3;i++)
					{
						int tmpLevelNumber = i*5+j+1+(page*15);

						Sprite tmpSpriteGUIButtonLevel = mSpriteGUIButtonLevelLocked;

						// Unlocked when the world's completed count is at least level - 1.
						// Example: with 4 completed, levels 1 to 5 show their artwork and 6 onward
						// stay locked.
						if (levelsCompleted[worldSelected]>=tmpLevelNumber-1)
						{
							// Even and odd levels use different artwork, matching the worldType
							// parity chosen in loadLevel.
							if (worldSelected==1)//Ruins + Swamp
							{
								if (tmpLevelNumber%2==0)
								{
									tmpSpriteGUIButtonLevel = mSpriteGUIButtonLevelRuins;
								}
								else
								{
									tmpSpriteGUIButtonLevel = mSpriteGUIButtonLevelSwamp;
								}
							}
							else if (worldSelected==2)//Egypt + Desert
							{
								if (tmpLevelNumber%2==0)
								{
									tmpSpriteGUIButtonLevel = mSpriteGUIButtonLevelEgypt;
								}
								else
								{
									tmpSpriteGUIButtonLevel = mSpriteGUIButtonLevelDesert;
								}
							}
						}


						// Columns start 2.9 button widths left of centre and step 1.2 widths; rows
						// step down by 1.2 heights.
						rectButton[tmpLevelNumber-(page*15)] = new Rectangle((int)(mCanvasWidth*0.5f-tmpSpriteGUIButtonLevel.getWidth()*2.9f*scaleFactor+j*1.2f*tmpSpriteGUIButtonLevel.getWidth()*scaleFactor),
								(int)(levelButtonHeight-tmpSpriteGUIButtonLevel.getHeight()*1.2f*i*scaleFactor),
								(int)(tmpSpriteGUIButtonLevel.getWidth()*scaleFactor),
								(int)(tmpSpriteGUIButtonLevel.getHeight()*scaleFactor));

						mSpriteMenuButtons[tmpLevelNumber-(page*15)] = tmpSpriteGUIButtonLevel;
					}
				}
				// Two page-indicator circles; which one uses the black sprite and which the white
				// swaps with the page.
				Rectangle rectCircle1 = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIBlackCircle.getWidth()*scaleFactor*1.5f),(buttonY),(int)(mSpriteGUIBlackCircle.getWidth()*scaleFactor),(int)(mSpriteGUIBlackCircle.getHeight()*scaleFactor));
				Rectangle rectCircle2 = new Rectangle((int)(mCanvasWidth*0.5f+mSpriteGUIBlackCircle.getWidth()*scaleFactor*0.5f),(buttonY),(int)(mSpriteGUIBlackCircle.getWidth()*scaleFactor),(int)(mSpriteGUIBlackCircle.getHeight()*scaleFactor));

				if (page==1)
				{
					batch.draw(mSpriteGUIBlackCircle,rectCircle1.x,rectCircle1.y,rectCircle1.width,rectCircle1.height);
					batch.draw(mSpriteGUIWhiteCircle,rectCircle2.x,rectCircle2.y,rectCircle2.width,rectCircle2.height);

					// On page 1 the arrow sits left of slot 6 (first column, second row) and pages
					// back; on page 0 it sits right of slot 10 (last column, second row) and pages
					// forward. The tap handler flips page for slot 16.
					rectButton[16]= new Rectangle((int)(rectButton[6].x-mSpriteGUIButtonLevelRuins.getWidth()*1.2f*scaleFactor),
							(int)(rectButton[6].y+rectButton[6].height*0.5f-mSpriteGUIButtonForward.getHeight()*0.5f*scaleFactor),
							(int)(mSpriteGUIButtonForward.getWidth()*scaleFactor),(int)(mSpriteGUIButtonForward.getHeight()*scaleFactor));

					mSpriteMenuButtons[16]=mSpriteGUIButtonBackward;

				}
				else
				{
					batch.draw(mSpriteGUIBlackCircle,rectCircle2.x,rectCircle2.y,rectCircle2.width,rectCircle2.height);
					batch.draw(mSpriteGUIWhiteCircle,rectCircle1.x,rectCircle1.y,rectCircle1.width,rectCircle1.height);

					rectButton[16]= new Rectangle((int)(rectButton[10].x+mSpriteGUIButtonLevelRuins.getWidth()*2.2f*scaleFactor-mSpriteGUIButtonForward.getWidth()*1.0f*scaleFactor),
							(int)(rectButton[10].y+rectButton[10].height*0.5f-mSpriteGUIButtonForward.getHeight()*0.5f*scaleFactor),
							(int)(mSpriteGUIButtonForward.getWidth()*scaleFactor),(int)(mSpriteGUIButtonForward.getHeight()*scaleFactor));

					mSpriteMenuButtons[16]=mSpriteGUIButtonForward;

				}

				drawMenu(17);//Don't forget to put amount of menu buttons +1 (back button)

				//Text (Draw ontop of the menu)

				for(int j=0; j<5;j++)
				{
					for(int i=0; i<3;i++)
					{
						// Here the slot index is the number without the page offset; page * 15 is
						// added only where the real level number is needed.
						int tmpLevelNumber = i*5+j+1;


						Sprite tmpSpriteGUIButtonLevelStars = mSpriteGUIButtonLevel0Stars;

						// World 1 keeps its stars at 1..30 and world 2 at 31..60.
						if (levelStars[tmpLevelNumber+(page*15)+(worldSelected-1)*30]==1)
						{
							tmpSpriteGUIButtonLevelStars = mSpriteGUIButtonLevel1Stars;
						}else if (levelStars[tmpLevelNumber+(page*15)+(worldSelected-1)*30]==2)
						{
							tmpSpriteGUIButtonLevelStars = mSpriteGUIButtonLevel2Stars;
						}else if (levelStars[tmpLevelNumber+(page*15)+(worldSelected-1)*30]==3)
						{
							tmpSpriteGUIButtonLevelStars = mSpriteGUIButtonLevel3Stars;
						}

						if(levelsCompleted[worldSelected]>=tmpLevelNumber+(page*15)-1)//Only playable levels get a number
						{
							drawText(worldSelected + "-" + (tmpLevelNumber+(page*15)),(int)(rectButton[tmpLevelNumber].x+rectButton[tmpLevelNumber].width*0.5f),(int)(rectButton[tmpLevelNumber].y+rectButton[tmpLevelNumber].height*0.5f+rectButton[tmpLevelNumber].height*0.15f),textColor2,Font2,scaleFactor*0.8f,0);
						}

						// The star overlay is drawn at each button's origin, over the number text.
						batch.draw(tmpSpriteGUIButtonLevelStars,(int)rectButton[tmpLevelNumber].x,(int)rectButton[tmpLevelNumber].y,(int)(tmpSpriteGUIButtonLevelStars.getWidth()*scaleFactor),(int)(tmpSpriteGUIButtonLevelStars.getHeight()*scaleFactor));

					}
				}

			}
			else if (menustate==4)//World select
			{
				//Back
				rectButton[0] = new Rectangle((int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor*0.2f),(buttonY),(int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor),(int)(mSpriteGUIButtonCredits.getHeight()*scaleFactor));

				mSpriteMenuButtons[0] = mSpriteGUIButtonBack;

				//World 1
				rectButton[1] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteWorldSelect1.getWidth()*1.3f*scaleFactor),(int)(mCanvasHeight*0.5f-mSpriteWorldSelect1.getHeight()*0.5f*scaleFactor),(int)(mSpriteWorldSelect1.getWidth()*scaleFactor),(int)(mSpriteWorldSelect1.getHeight()*scaleFactor));

				mSpriteMenuButtons[1] = mSpriteWorldSelect1;

				//World 2
				rectButton[2] = new Rectangle((int)(mCanvasWidth*0.5f+mSpriteWorldSelect1.getWidth()*0.3f*scaleFactor),(int)(mCanvasHeight*0.5f-mSpriteWorldSelect1.getHeight()*0.5f*scaleFactor),(int)(mSpriteWorldSelect1.getWidth()*scaleFactor),(int)(mSpriteWorldSelect1.getHeight()*scaleFactor));

				mSpriteMenuButtons[2] = mSpriteWorldSelect2;


				drawMenu(3);

				//Text
				drawText("World 1",(int)(rectButton[1].x+rectButton[1].width*0.5f),(int)(rectButton[1].y+rectButton[1].height*0.85f),textColor2,Font2,scaleFactor*1.0f,0);
				drawText("World 2",(int)(rectButton[2].x+rectButton[2].width*0.5f),(int)(rectButton[2].y+rectButton[2].height*0.85f),textColor2,Font2,scaleFactor*1.0f,0);


				// Shows the completed count out of 30 under each world button.
				drawText(levelsCompleted[1] + "/30",(int)(rectButton[1].x+rectButton[1].width*0.5f),(int)(rectButton[1].y+rectButton[1].height*0.15f),textColor2,Font2,scaleFactor*1.0f,0);


				drawText(levelsCompleted[2] + "/30",(int)(rectButton[2].x+rectButton[2].width*0.5f),(int)(rectButton[2].y+rectButton[2].height*0.15f),textColor2,Font2,scaleFactor*1.0f,0);


			}


		}
		else//GAMESTATE: Level
		{
			//render here:

			drawBackground();
			// Drawing order makes layer-1 objects appear behind the tiles and layer-2 objects in
			// front; the player and HUD come last so nothing covers them.
			drawObjects(1);
			drawGameField();
			drawParticles();
			drawObjects(2);
			drawShots();
			drawPlayer();
			drawHUD();
			// Overlay dialogs are drawn over the frozen level; each one lays out its own
			// rectButton slots and calls drawMenu with its button count.
			if (gamestate==2)//Game Over
			{
				//Render gameover screen here
				batch.draw(mSpriteGUIDisplayboard,(int)(mCanvasWidth*0.5f-mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.5f),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.5f),(int)(mSpriteGUIDisplayboard.getWidth()*scaleFactor),(int)(mSpriteGUIDisplayboard.getHeight()*scaleFactor));

				drawText(loaderGetString("Game Over!"),(int)(mCanvasWidth*0.5f),(int)(mCanvasHeight*0.6f+mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.18f),textColor2,Font2,scaleFactor*1.0f,(int)(mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.9f));


				//Buttons
				//Level list

				rectButton[0] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIButtonLevellist.getWidth()*scaleFactor*0.5f),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

				mSpriteMenuButtons[0] = mSpriteGUIButtonLevellist;


				drawMenu(1);

			}
			else if (gamestate==3)//Player lost a life
			{
				//Hit dialog draw
				batch.draw(mSpriteGUIDisplayboard,(int)(mCanvasWidth*0.5f-mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.5f),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.5f),(int)(mSpriteGUIDisplayboard.getWidth()*scaleFactor),(int)(mSpriteGUIDisplayboard.getHeight()*scaleFactor));

				drawText(loaderGetString("You lost 1 life!"),(int)(mCanvasWidth*0.5f),(int)(mCanvasHeight*0.6f+mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.18f),textColor2,Font2,scaleFactor*1.0f,(int)(mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.9f));


				//Hit display box
				//Level list
				rectButton[0] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.15f-mSpriteGUIButtonLevellist.getWidth()*scaleFactor*0.5f),
						(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),
						(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),
						(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

				mSpriteMenuButtons[0] = mSpriteGUIButtonLevellist;

				//Replay

				rectButton[1] = new Rectangle((int)(mCanvasWidth*0.5f + mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.15f - mSpriteGUIButtonLevellist.getWidth()*scaleFactor*0.5f),
						(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),
						(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),
						(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

				mSpriteMenuButtons[1] = mSpriteGUIButtonReplay;

				//Video
				boolean videoReady = myRequestHandler.hasRewardedVideo();
				if (videoReady)
				{
					//Level list
					rectButton[0] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.3f-mSpriteGUIButtonLevellist.getWidth()*scaleFactor*0.5f),
							(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),
							(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),
							(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

					mSpriteMenuButtons[0] = mSpriteGUIButtonLevellist;


					//Replay
					rectButton[1] = new Rectangle((int)(mCanvasWidth*0.5f+mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.0f-mSpriteGUIButtonLevellist.getWidth()*scaleFactor*0.5f),
							(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),
							(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),
							(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

					mSpriteMenuButtons[1] = mSpriteGUIButtonReplay;


					//Video
					rectButton[2] = new Rectangle((int)(mCanvasWidth*0.5f + mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.3f - mSpriteGUIButtonLevellist.getWidth()*scaleFactor*0.5f),
							(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),
							(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),
							(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

					mSpriteMenuButtons[2] = mSpriteGUIButtonVideo;

					batch.draw(mSpriteGUIVideoText,(int)(rectButton[2].x+rectButton[2].width*0.6f),(int)(rectButton[2].y+rectButton[2].height*1.1f),(int)(mSpriteGUIVideoText.getWidth()*scaleFactor),(int)(mSpriteGUIVideoText.getHeight()*scaleFactor));

					drawMenu(3);

				}
				else
				{
					drawMenu(2);
				}

			}//Game menu, you have cleared the level
			else if (gamestate==4)
			{
				//Render clearscreen here
				batch.draw(mSpriteGUIDisplayboard,(int)(mCanvasWidth*0.5f-mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.5f),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.5f),(int)(mSpriteGUIDisplayboard.getWidth()*scaleFactor),(int)(mSpriteGUIDisplayboard.getHeight()*scaleFactor));

				String winningText = loaderGetString("Level") + " " + mLevel + " " + loaderGetString("cleared!");


				// Level 30 is the last, so it gets the finishing text and no Next button further
				// down.
				if (mLevel>=30)
				{
					winningText = loaderGetString("Game Finished!");
				}

				//Text
				drawText(winningText,(int)(mCanvasWidth*0.5f),(int)(mCanvasHeight*0.6f),textColor2,Font2,scaleFactor*1.0f,(int)(mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.9f));

				// Star 2 sits higher than the side stars (0.43 versus 0.33 of the board height
				// above 60% of the screen).
				Rectangle rectStar1 = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.35f),
						(int)(mCanvasHeight*0.6f+mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.33f-mSpriteGUIStarBlank.getHeight()*scaleFactor),
						(int)(mSpriteGUIStarBlank.getWidth()*scaleFactor),
						(int)(mSpriteGUIStarBlank.getWidth()*scaleFactor));

				Rectangle rectStar2 = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIStarBlank.getWidth()*0.5f*scaleFactor),
						(int)(mCanvasHeight*0.6f+mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.43f-mSpriteGUIStarBlank.getHeight()*scaleFactor),
						(int)(mSpriteGUIStarBlank.getWidth()*scaleFactor),
						(int)(mSpriteGUIStarBlank.getWidth()*scaleFactor));

				Rectangle rectStar3 = new Rectangle((int)(mCanvasWidth*0.5f+mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.35f-mSpriteGUIStarBlank.getWidth()*scaleFactor),
						rectStar1.y,
						(int)(mSpriteGUIStarBlank.getWidth()*scaleFactor),
						(int)(mSpriteGUIStarBlank.getWidth()*scaleFactor));

				//Display blank stars
				batch.draw(mSpriteGUIStarBlank,rectStar1.x,rectStar1.y,rectStar1.width,rectStar1.height);
				batch.draw(mSpriteGUIStarBlank,rectStar2.x,rectStar2.y,rectStar2.width,rectStar2.height);
				batch.draw(mSpriteGUIStarBlank,rectStar3.x,rectStar3.y,rectStar3.width,rectStar3.height);


				//Determine stars and display (also save)

				int starsEarned = 3;

				// Starts at 3; missing more than 10% of jewels gives 2, and leaving more than 10%
				// of enemies alive takes one more off, so the result is 1 to 3. Example: 17 of 20
				// jewels (3 missed > 2) and 9 of 10 enemies (1 left, not > 1) gives 2 stars. With
				// no jewels or enemies nothing is subtracted.
				if((numberOfJewels-jewelsCollected)>numberOfJewels*0.1f)
				{
					starsEarned = 2;
				}

				if((numberOfEnemies-enemiesKilled)>numberOfEnemies*0.1f)
				{
					starsEarned -= 1;
				}


				if (starsEarned>0)
				{
					batch.draw(mSpriteGUIStar,rectStar1.x,rectStar1.y,rectStar1.width,rectStar1.height);
				}

				if (starsEarned>1)
				{
					batch.draw(mSpriteGUIStar,rectStar2.x,rectStar2.y,rectStar2.width,rectStar2.height);
				}

				if (starsEarned>2)
				{
					batch.draw(mSpriteGUIStar,rectStar3.x,rectStar3.y,rectStar3.width,rectStar3.height);
				}


				//Buttons
				//Level list
				rectButton[0] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.4f),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

				mSpriteMenuButtons[0] = mSpriteGUIButtonLevellist;


				//Replay
				rectButton[1] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIButtonLevellist.getWidth()*scaleFactor*0.5f),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

				mSpriteMenuButtons[1] = mSpriteGUIButtonReplay;


				// Without a Next button the two remaining buttons are moved so they sit
				// symmetrically around the centre.
				if (mLevel>=30)
				{
					//Last level: no next level button
					rectButton[0] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.1f-mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));
					rectButton[1] = new Rectangle((int)(mCanvasWidth*0.5f+mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.1f),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

					drawMenu(2);
				}
				else
				{
					//Next level
					rectButton[2] = new Rectangle((int)(mCanvasWidth*0.5f+mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.4f-mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

					mSpriteMenuButtons[2] = mSpriteGUIButtonNextLevel;

					drawMenu(3);
				}

				//Set levels completed and levelstars
				if (starsEarned>levelStars[mLevel+(worldSelected-1)*30])//Store max stars
				{
					levelStars[mLevel+(worldSelected-1)*30] = starsEarned;
				}

				// Raises progress to the cleared level, which unlocks the next button on the list.
				if (levelsCompleted[worldSelected]<mLevel)
				{

					levelsCompleted[worldSelected] = mLevel;

				}

			}
			else if (gamestate==5)//Pause screen
			{
				batch.draw(mSpriteGUIDisplayboard,(int)(mCanvasWidth*0.5f-mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.5f),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.5f),(int)(mSpriteGUIDisplayboard.getWidth()*scaleFactor),(int)(mSpriteGUIDisplayboard.getHeight()*scaleFactor));
				String levelNumber = loaderGetString("level ") + mLevel;
				int levelNumberposY = (int)(mCanvasHeight*0.6f+mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.38f);
				drawText(levelNumber,(int)(mCanvasWidth*0.5f),levelNumberposY,textColor2,Font2,1.0f*scaleFactor,(int)(mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.9f));

				//Buttons

				//Initial y of the pause buttons
				int pauseButtonPosY = (int)(mCanvasHeight*0.6f+mSpriteGUIButtonOn.getHeight()*scaleFactor*0.5f);

				//Sound
				//New rectange
				rectButton[0] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIButtonOn.getWidth()*scaleFactor*0.5f),pauseButtonPosY,(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor),(int)(mSpriteGUIButtonOn.getHeight()*scaleFactor));

				mSpriteMenuButtons[0] = mSpriteGUIButtonOn;

				String txtSound = loaderGetString("Sound: On");

				if (mSound==false)
				{
					mSpriteMenuButtons[0] = mSpriteGUIButtonOff;
					txtSound = loaderGetString("Sound: Off");
				}


				//Music
				//New rectange
				rectButton[1] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIButtonOn.getWidth()*scaleFactor*0.5f),(int)(mCanvasHeight*0.6f-mSpriteGUIButtonOn.getHeight()*scaleFactor*0.7f),(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor),(int)(mSpriteGUIButtonOn.getHeight()*scaleFactor));

				mSpriteMenuButtons[1] = mSpriteGUIButtonOn;


				String txtMusic = loaderGetString("Music: On");

				if (mMusic==false)
				{
					mSpriteMenuButtons[1] = mSpriteGUIButtonOff;
					txtMusic = loaderGetString("Music: Off");
				}

				//Levellist

				//New rectange
				rectButton[2] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.4f),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

				mSpriteMenuButtons[2] = mSpriteGUIButtonLevellist;


				//Replay

				//New rectange
				rectButton[3] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIButtonLevellist.getWidth()*scaleFactor*0.5f),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

				mSpriteMenuButtons[3] = mSpriteGUIButtonReplay;

				//Play

				//New rectange
				rectButton[4] = new Rectangle((int)(mCanvasWidth*0.5f+mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.4f-mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mCanvasHeight*0.6f-mSpriteGUIDisplayboard.getHeight()*scaleFactor*0.4f),(int)(mSpriteGUIButtonLevellist.getWidth()*scaleFactor),(int)(mSpriteGUIButtonLevellist.getHeight()*scaleFactor));

				mSpriteMenuButtons[4] = mSpriteGUIButtonPlay;

				// Five buttons: 0 sound, 1 music, 2 level list, 3 replay, 4 resume, matching the
				// cases in checkInput.
				drawMenu(5);

				//Text
				drawText(txtSound,(int)(mCanvasWidth*0.5f),(int)(rectButton[0].y+rectButton[0].height*0.5f),textColor2,Font2,1.0f*scaleFactor,(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor*0.9f));
				drawText(txtMusic,(int)(mCanvasWidth*0.5f),(int)(rectButton[1].y+rectButton[1].height*0.5f),textColor2,Font2,1.0f*scaleFactor,(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor*0.9f));


			}

		}


		// Closes the single batch opened above; every draw helper called in between relies on it
		// being open.
		batch.end();
	}

    /**
     * Outlines the collision circle of each visible circle object, centred on position plus
     * deltaCenterPosition with half the width as radius. ShapeRenderer needs its own begin/end
     * outside an open SpriteBatch, and it is created and disposed within the call.
     */
    void drawDebugStuff()
    {
        // debug mode only
        int i;
        // Draw collision circles of the objects
        ShapeRenderer shapeRenderer = new ShapeRenderer();

        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        for(i=0; i<255; i++) {
            if(objects[i].visible) {
                if(objects[i].isCircle) {
                    shapeRenderer.circle(objects[i].positionx + objects[i].deltaCenterPositionx,
                            objects[i].positiony + objects[i].deltaCenterPositiony, objects[i].width * 0.5f  );
                }
            }
        }
        shapeRenderer.end();
        shapeRenderer.dispose();
    }

	/**
	 * Per-frame logic, run from render in every gamestate; the movement helpers check gamestate
	 * themselves. Order: input, acceleration, timer, tile animation, scroll and player rebase,
	 * fall-out check, collisions, object AI, then movement of player, shots and particles, the
	 * level-end test and animation frames.
	 */
	void update () {
        int i;

        // Example: a 0.2-second stall is treated as 0.05 s, so objects cannot jump through walls
        // after a pause.
        float ms = Gdx.graphics.getDeltaTime();
        // Limit the timer, if the game freezes
        if(ms>0.05f) ms = 0.05f;  // Max. 50 ms

        // Promo mode switches each time the menu 0 is entered
        if(menustate == 0 && oldMenustate != 0) {
            // Runs on the frame menustate switches to 0, so promoMode alternates 0, 1, 0 with each
            // entry to the main menu.
            promoMode++;
            if(promoMode>1)promoMode = 0;
        }
        oldMenustate = menustate;

        // Runs first so presses, releases and menu actions take effect in this same frame.
        checkInput();
        // Top horizontal speed: 1.0 normally, 1.5 with fast shoes; movePlayer turns it into 160 *
        // scaleFactor320 pixels per second per unit.
        float fastShoeSpeed=1.0f;
        if(imagePlayer.hasFastShoes)fastShoeSpeed=1.5f;
        // Movement of player: Acceleration
        if(imagePlayer.dx > 0 && imagePlayer.dx < fastShoeSpeed && hashButton2 >= 0) {
            // touchDown seeds dx with ±0.01; while that direction's pointer is held, dx grows by 3
            // per second up to the cap. Example: from 0.01 it reaches 1.0 in about 0.33 s, which
            // at scaleFactor320 2.28 is about 365 pixels per second.
            imagePlayer.dx += 3.0f*ms;
            if(imagePlayer.dx > fastShoeSpeed) imagePlayer.dx = fastShoeSpeed;
        }
        else if(imagePlayer.dx < 0 && imagePlayer.dx > -fastShoeSpeed && hashButton1 >= 0) {
            imagePlayer.dx -= 3.0f*ms;
            if(imagePlayer.dx < -fastShoeSpeed) imagePlayer.dx = -fastShoeSpeed;
        }

        // The level timer stops while an end boss is active.
        if(gamestate == 1 && !endbossActive)leveltime-=ms; // leveltime left
        // When leveltime=0, the hero dies
        if(gamestate == 1 && leveltime <= 0.0f) {
        	// playerDieAnimation does nothing once the player is already hit, so calling it each
        	// frame at 0 seconds is harmless.
        	playerDieAnimation();
        }

        // Animate ruby, stone and water
        nextRubyUpdate-=ms;
        // One animation step about every 0.05 s for water (layer 2) and star blocks (layer 1),
        // limited to visible columns.
        if(nextRubyUpdate < 0) {
            // Visible columns run from offsetX / tileWidth to that plus the screen width in tiles
            // plus one, capped at mapWidth. Example: offsetX 300, tileWidth 59 and a 1024-pixel
            // screen give columns 5 to 23.
            int xF; // convert float to integer
            // Animate water (calculated every tile, not pixel)
            for (xF = (int)(offsetX/tileWidth); xF<offsetX/tileWidth+mCanvasWidth/tileWidth+1 && xF<mapWidth;xF++) {
                for (int yF = 0; yF < mapHeight; yF++) {
                    // Every visible water tile on layer 2 gets the same frame, so all water moves
                    // in sync.
                    if((getTileGID2(xF,yF,2) >= const_firstWater) && (getTileGID2(xF,yF,2) <= const_lastWater)) {
                        if(waterGID > const_lastWater) {
                            waterGID = const_lastWater;
                            waterDX *= -1;
                        } else if (waterGID < const_firstWater) {
                            waterGID = const_firstWater;
                            waterDX *= -1;
                        }
                        setTileGID(xF,yF,2,waterGID);
                    }
                }
            }
            // The water frame advances once per step after all tiles are written; the bounds check
            // above reverses it at either end.
            waterGID+=waterDX;
            // Animate star
            // if map bigger than screen, we optimize by calculating only visible tiles
            for (xF = (int)(offsetX/tileWidth); xF<offsetX/tileWidth+mCanvasWidth/tileWidth+1 && xF<mapWidth;xF++) {
                // optimize by searching only the visible screen part
                int yStart;
                // Rows count from the top of the map, so the visible band ends at mapHeight -
                // offsetY / tileWidth and starts one screen height above that. Example: mapHeight
                // 20, offsetY 0, 768-pixel canvas and tileWidth 59 give rows 7 to 19.
                yStart = (int)(mapHeight-(offsetY/tileWidth + mCanvasHeight/tileWidth));

                for (int yF = yStart; yF < mapHeight-offsetY/tileWidth; yF++) {
                    // Layer-1 tiles that currently read as star-block frames are overwritten with
                    // starBlockGID.
                    if ((getTileGID(xF, yF, 1) >= const_firstStarBlock) && getTileGID(xF,yF,1 ) <= const_lastStarBlock) {
                        // Set layer 2 to same tile than layer 1
                        if((getTileGID2(xF, yF, 1) >= const_firstStarBlock) && (getTileGID2(xF,yF,1 ) <= const_lastStarBlock)) {
                            setTileGID(xF, yF, 1, starBlockGID);
                        }
                        // also animate the stones for buffs
                        if((getTileGID2(xF, yF, 1) >= const_IDStoneFastShoes) && (getTileGID2(xF,yF,1 ) <= const_IDStoneFastShoes+9)) {
                            setTileGID(xF, yF, 1, starBlockGID-const_firstStarBlock+const_IDStoneFastShoes);
                        }
                        if((getTileGID2(xF, yF, 1) >= const_IDStoneFireHelmet) && (getTileGID2(xF,yF,1 ) <= const_IDStoneFireHelmet+9)) {
                            setTileGID(xF, yF, 1, starBlockGID-const_firstStarBlock+const_IDStoneFireHelmet);
                        }
                        if((getTileGID2(xF, yF, 1) >= const_IDStoneShield) && (getTileGID2(xF,yF,1 ) <= const_IDStoneShield+9)) {
                            setTileGID(xF, yF, 1, starBlockGID-const_firstStarBlock+const_IDStoneShield);
                        }
                    }
                }
            }
			// Bounces between the two limits. Example: at 90 with step +1 it becomes 91, is
			// clamped back to 90 and the step turns to -1, so the next value is 89.
			starBlockGID+=starBlockDX; // +/- 1
			if(starBlockGID > const_lastStarBlock) {
				starBlockGID = const_lastStarBlock;
				starBlockDX *= -1;
			}
			else if (starBlockGID < const_firstStarBlock) {
				starBlockGID = const_firstStarBlock;
				starBlockDX *= -1;
			}

            // 0.05 s until the next tile animation step.
            nextRubyUpdate = 0.05f;
        }

		// May change offsetX and offsetY; the player is rebased right after, and each object is
		// rebased in objectAI.
		scrollScreen();

        // if map's scrolled: correct sprite position
    	if(offsetX != imagePlayer.offsetX) {
    		// Keeps the world position fixed while the screen coordinate changes. Example: offsetX
    		// going from 100 to 110 lowers positionx by 10.
    		imagePlayer.positionx = imagePlayer.positionx + imagePlayer.offsetX - offsetX;
    		imagePlayer.offsetX = offsetX;
    	}
    	if(offsetY != imagePlayer.offsetY) {
    		imagePlayer.positiony = imagePlayer.positiony + imagePlayer.offsetY - offsetY;
    		imagePlayer.offsetY = offsetY;
    	}
        // player has fallen out of the screen
    	if(gamestate == 1) {
            // The player's feet fell more than one player height below the screen; loseLife
            // switches gamestate away from 1, so this fires once.
            if(imagePlayer.positiony < -imagePlayer.height) {
                loseLife();
            }
        }
    	// A dying player no longer collides with anything.
    	if(!imagePlayer.hit) collisionDetection();
        // Enemy movement for all object types
		objectAI(ms);
		// objectAI runs first so moving platforms carry the player before movePlayer applies the
		// player's own motion.
		movePlayer(ms);
		moveShots(ms);
        moveParticles(ms);


		// Endlevel ? Actual Level was finished
        if(((imagePlayer.positionx + imagePlayer.offsetX)/tileWidth > mapWidth-2 && gamestate == 1)) {
            // Finish line: the world x column passes mapWidth - 2. Example: with mapWidth 100 and
            // tileWidth 59, this is world x above 5782 pixels.
            playSound(8);
            showAds();
            gamestate = 4;
            // Adds the whole seconds left; 37.8 s adds 37 points.
            score += (long) leveltime; // remaining timer
            imagePlayer.dx = 0.0f;
            imagePlayer.dy = 0.0f;
            if((numberOfJewels-jewelsCollected)>(numberOfJewels*0.1f)) {

            }
            if((numberOfEnemies-enemiesKilled)>(numberOfEnemies*0.1f)) {

            }
        }

        // Set animation factor according to movement
        if(!imagePlayer.hit) {
            // Idle animation ping-pongs animFrame between 0.5 and 4.5 at 10 frames per second (15
            // with fast shoes), so drawPlayer's (int) cast picks idle frames 0 to 4.
            if (imagePlayer.dx == 0 && imagePlayer.dy == 0) {
                imagePlayer.animFrame += imagePlayer.animDelta * ms * 10.0f;
                if(imagePlayer.hasFastShoes)imagePlayer.animFrame += imagePlayer.animDelta * ms * 5.0f;
                if (imagePlayer.animFrame > 4.5f) {
                    imagePlayer.animDelta = -1;
                    imagePlayer.animFrame = 4.5f;
                }
                if (imagePlayer.animFrame < 0.0f) {
                    imagePlayer.animFrame = 0.5f;
                    imagePlayer.animDelta = 1;
                }
            }
            else if (imagePlayer.dx != 0) {
                // Walking frames advance only once animTimer is below 0 and wrap from 7 back to 0,
                // so walk frames 0 to 6 are shown.
                imagePlayer.animTimer -= ms;
                if(imagePlayer.animTimer < 0.0f) {
                    imagePlayer.animFrame += 10.0f * ms;
                    if(imagePlayer.hasFastShoes)imagePlayer.animFrame += 5.0f * ms;
                    if(imagePlayer.animFrame >= 7.0f)imagePlayer.animFrame = 0.0f;
                    if (imagePlayer.animFrame < 0.0f) {
                        imagePlayer.animFrame = 0.0f;
                    }
                }
            }
        }
		// next animation frame for all objects
		for(i=0;i<255;i++) {
		    // frameRate is seconds per frame: animFrame grows by ms / frameRate. Example:
		    // frameRate 0.1 and 8 frames loop every 0.8 s.
		    if(objects[i].visible && objects[i].numberFrames>0 && !objects[i].hit) {
		        // exceptions for some object types
		        if (objects[i].typ==17 && objects[i].status == 1) {
                    // typ 17 while jumping shows frame 9 when falling and 8 when rising instead of
                    // the normal cycle.
                    if (objects[i].dy < 0.0f) objects[i].animFrame = 9.0f;
                    else objects[i].animFrame = 8.0f;
                }
                else if (objects[i].typ==24 && objects[i].status == 10)  {
                    // typ 24 while stunned (status 10) cycles frames 4 to 6.
                    objects[i].animFrame += 1.0f/objects[i].frameRate * ms;
                    if(objects[i].animFrame>= 7.0f)objects[i].animFrame = 4.0f;
                }
                else if (objects[i].typ==24 && objects[i].status == 1)  {
                    // typ 24 in the air shows frame 7 rising and 8 falling; with dy 0 it keeps the
                    // current frame.
                    if(objects[i].dy > 0.0f) objects[i].animFrame = 7.0f;
                    else if (objects[i].dy<0.0f) objects[i].animFrame = 8.0f;
                }
                else if (objects[i].typ==26 && objects[i].status == 10)  {
                    // typ 26 while stunned loops frames 11 to 17.
                    objects[i].animFrame += 1.0f/objects[i].frameRate * ms;
                    if(objects[i].animFrame>= 18.0f)objects[i].animFrame = 11.0f;
                    if(objects[i].animFrame < 11.0f)objects[i].animFrame = 11.0f;
                }
		        else {
                    // Normal cycle: with animMirror the frame bounces back at both ends, otherwise
                    // it wraps to 0.
                    objects[i].animFrame += objects[i].animDelta*ms*(1.0f/objects[i].frameRate);
                    if (objects[i].animFrame >= objects[i].numberFrames) {
                        // Example: 4 frames and animFrame reaching 4.02 jumps to 3 with the
                        // direction reversed, and coming back below 0 it jumps to 0 going forward
                        // again.
                        if (objects[i].animMirror) {
                            objects[i].animFrame = objects[i].numberFrames - 1;
                            objects[i].animDelta = -1;
                        } else {
                            objects[i].animFrame = 0;
                        }
                    } else if (objects[i].animFrame < 0 && objects[i].animMirror) {
                        objects[i].animFrame = 0;
                        objects[i].animDelta = 1;
                    }
                }
			}
		}
	}

	/**
	 * Draws rectButton[0..maxMenuIndex - 1] with their sprites and stores the count in
	 * numberOfMenuItems, which checkInput uses as the number of live buttons; a screen therefore
	 * has to fill every slot it passes here.
	 */
	void drawMenu(int maxMenuIndex) {
	    int i;
		numberOfMenuItems = maxMenuIndex;

        // pressed button is drawn slightly enlarged
        for(i=0;i<numberOfMenuItems;i++) {
	        Rectangle rectTemp;

            // The pressed button is drawn 10% larger around the same centre: shifted left and down
            // by 5% of its size.
            if(buttonPressed != 0 && i==buttonPressed-1) {
                rectTemp = new Rectangle((int)(rectButton[i].x - rectButton[i].getWidth()*0.05f),
                        (int)(rectButton[i].y - rectButton[i].getHeight()*0.05f),
                        (int)(rectButton[i].getWidth()* 1.1f),
                        (int)(rectButton[i].getHeight()* 1.1f));

                batch.draw(mSpriteMenuButtons[i],rectTemp.x,rectTemp.y, rectTemp.width, rectTemp.height);
			}else {
                batch.draw(mSpriteMenuButtons[i],rectButton[i].x, rectButton[i].y, rectButton[i].width, rectButton[i].height);
            }
        }
	}

//---------------------------------------------------------------------------
    void drawHUD()
    {
        // Draw GUI
        batch.draw(mSpriteGUILives, (int)(mSpriteGUILives.getWidth()*scaleFactor*0.1f), (int) (mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUILives.getWidth() * scaleFactor), (int) (mSpriteGUILives.getHeight() * scaleFactor));
        // Icons along the top edge: lives and time on the left, stones and jewel bonus on the
        // right, positioned as multiples of the lives icon width so the row scales as a whole.
        batch.draw(mSpriteGUITime, (int)(mSpriteGUILives.getWidth()*scaleFactor*1.3f), (int) (mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUITime.getWidth() * scaleFactor), (int) (mSpriteGUITime.getHeight() * scaleFactor));
        // The stone icon changes while the special shot is held.
        if (imagePlayer.hasSpecialShot)
        {
            batch.draw(mSpriteGUIStone2, (int) (mCanvasWidth-mSpriteGUILives.getWidth()*scaleFactor*3.3f), (int) (mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUIStone2.getWidth() * scaleFactor), (int) (mSpriteGUIStone2.getHeight() * scaleFactor));
        }
        else
        {
            batch.draw(mSpriteGUIStone, (int) (mCanvasWidth-mSpriteGUILives.getWidth()*scaleFactor*3.3f), (int) (mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUIStone.getWidth() * scaleFactor), (int) (mSpriteGUIStone.getHeight() * scaleFactor));
        }
        batch.draw(mSpriteGUIDiamond, (int) (mCanvasWidth-mSpriteGUILives.getWidth()*scaleFactor*2.1f), (int) (mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUIDiamond.getWidth() * scaleFactor), (int) (mSpriteGUIDiamond.getHeight() * scaleFactor));

        // Settings
        rectButtonSettings = new Rectangle((int)(mCanvasWidth-mSpriteGUIButtonMenu.getWidth()*scaleFactor*1.2f), (int) (mCanvasHeight-mSpriteGUIButtonMenu.getWidth()*scaleFactor*1.1f), (int) (mSpriteGUIButtonMenu.getWidth() * scaleFactor), (int) (mSpriteGUIButtonMenu.getHeight() * scaleFactor));
        // Rebuilt on each frame; in gamestate 1 checkInput pauses the game when a press starts
        // inside it.
        batch.draw(mSpriteGUIButtonMenu,rectButtonSettings.x, rectButtonSettings.y, rectButtonSettings.width, rectButtonSettings.height);

        // collect boxes
        Rectangle rectBox1 = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUICollectableBox.getWidth()*scaleFactor*1.7f), (int) (mCanvasHeight-mSpriteGUICollectableBox.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUICollectableBox.getWidth() * scaleFactor), (int) (mSpriteGUICollectableBox.getHeight() * scaleFactor));
        // Three boxes around the centre: left shows the fire helmet, middle the shield with the
        // whole seconds of invincibility left, right the fast shoes.
        Rectangle rectBox2 = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUICollectableBox.getWidth()*scaleFactor*0.5f), (int) (mCanvasHeight-mSpriteGUICollectableBox.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUICollectableBox.getWidth() * scaleFactor), (int) (mSpriteGUICollectableBox.getHeight() * scaleFactor));
        Rectangle rectBox3 = new Rectangle((int)(mCanvasWidth*0.5f+mSpriteGUICollectableBox.getWidth()*scaleFactor*0.7f), (int) (mCanvasHeight-mSpriteGUICollectableBox.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUICollectableBox.getWidth() * scaleFactor), (int) (mSpriteGUICollectableBox.getHeight() * scaleFactor));
        batch.draw(mSpriteGUICollectableBox,rectBox1.x, rectBox1.y, rectBox1.width, rectBox1.height);
        batch.draw(mSpriteGUICollectableBox,rectBox2.x, rectBox2.y, rectBox2.width, rectBox2.height);
        batch.draw(mSpriteGUICollectableBox,rectBox3.x, rectBox3.y, rectBox3.width, rectBox3.height);
        if (imagePlayer.hasFireHelmet)
            batch.draw(mSpriteGUIFirehelmet,rectBox1.x, rectBox1.y, rectBox1.width, rectBox1.height);
        // The shield counter shows the truncated seconds, so the last second reads 0.
        if (imagePlayer.invincibleTimer > 0.0f)
        {
            batch.draw(mSpriteGUIShield,rectBox2.x, rectBox2.y, rectBox2.width, rectBox2.height);
            drawTextLeftAligned("" + (int)imagePlayer.invincibleTimer,(int)(rectBox2.x+rectBox2.width*0.5f),(int)(rectBox2.y+rectBox2.height*0.5f),textColor1,Font1,1.0f*scaleFactor);
        }
        if (imagePlayer.hasFastShoes)
            batch.draw(mSpriteGUIFastShoe,rectBox3.x, rectBox3.y, rectBox3.width, rectBox3.height);



        drawTextLeftAligned(loaderGetString("Score:") + score, (int)(mSpriteGUILives.getWidth() * scaleFactor*0.5f), (int)(mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.3f), textColor1, Font1, 1.0f*scaleFactor);
        // After the last life lives is -1; the HUD shows 0 instead.
        int l = lives;
        if (l < 0)
            l = 0;
        drawText("" + l, (int) (mSpriteGUILives.getWidth() * scaleFactor*0.85f), (int)(mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*0.85f), textColor1, Font1, 1.0f*scaleFactor,0);

        drawText("" + (int)leveltime, (int) (mSpriteGUILives.getWidth() * scaleFactor*2.05f), (int)(mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*0.85f), textColor1, Font1, 1.0f*scaleFactor,0);
        drawText("" + numberStones, (int) (mCanvasWidth-mSpriteGUILives.getWidth() * scaleFactor*3.15f), (int)(mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*0.85f), textColor1, Font1, 1.0f*scaleFactor,0);
        drawText("" + bonus, (int) (mCanvasWidth-mSpriteGUILives.getWidth() * scaleFactor*1.95f), (int)(mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*0.85f), textColor1, Font1, 1.0f*scaleFactor,0);

        //----------------------------------
        // Buttons
        rectOnscreenButton[0] = new Rectangle(mSpriteButtonL.getWidth()*scaleFactor*0,0,mSpriteButtonL.getWidth()*scaleFactor,  mSpriteButtonL.getHeight()*scaleFactor);
        // Left [0] and right [1] sit side by side at the bottom left; jump [2] sits at the bottom
        // right, 1.5 widths in; shoot [3] sits one button higher at the very right edge.
        rectOnscreenButton[1] = new Rectangle(mSpriteButtonL.getWidth()*scaleFactor*1,0, mSpriteButtonL.getWidth()*scaleFactor,  mSpriteButtonL.getHeight()*scaleFactor);
        rectOnscreenButton[2] = new Rectangle((float)(mCanvasWidth-mSpriteButtonL.getWidth()*scaleFactor*1.5),0, mSpriteButtonL.getWidth()*scaleFactor,  mSpriteButtonL.getHeight()*scaleFactor);
        rectOnscreenButton[3] = new Rectangle(mCanvasWidth-mSpriteButtonL.getWidth()*scaleFactor*1,mSpriteButtonL.getHeight()*scaleFactor*1, mSpriteButtonL.getWidth()*scaleFactor,  mSpriteButtonL.getHeight()*scaleFactor);

        // touch areas of the two left buttons are larger than the drawn buttons
        rectOnscreenButtonTouch[0] = new Rectangle(rectOnscreenButton[0].x,rectOnscreenButton[0].y, rectOnscreenButton[0].width,  rectOnscreenButton[0].height*2.0f);
        // The left button's touch area is twice as tall; the right button's is twice as tall and
        // twice as wide, extending further right. Jump and shoot keep their drawn size.
        rectOnscreenButtonTouch[1] = new Rectangle(rectOnscreenButton[1].x,rectOnscreenButton[1].y, rectOnscreenButton[1].width*2.0f,  rectOnscreenButton[1].height*2.0f);
        rectOnscreenButtonTouch[2] = new Rectangle(rectOnscreenButton[2].x,rectOnscreenButton[2].y, rectOnscreenButton[2].width,  rectOnscreenButton[2].height);
        rectOnscreenButtonTouch[3] = new Rectangle(rectOnscreenButton[3].x,rectOnscreenButton[3].y, rectOnscreenButton[3].width,  rectOnscreenButton[3].height);

        batch.draw(mSpriteButtonL, rectOnscreenButton[0].x, rectOnscreenButton[0].y,  rectOnscreenButton[0].width,  rectOnscreenButton[0].height);
        batch.draw(mSpriteButtonR, rectOnscreenButton[1].x, rectOnscreenButton[1].y,  rectOnscreenButton[1].width,  rectOnscreenButton[1].height);
        batch.draw(mSpriteButtonO, rectOnscreenButton[2].x, rectOnscreenButton[2].y,  rectOnscreenButton[2].width,  rectOnscreenButton[2].height);
        // Only the drawing depends on stones; the touch area stays active and newShot does nothing
        // without stones.
        if (numberStones > 0) {
            batch.draw(mSpriteButtonS, rectOnscreenButton[3].x, rectOnscreenButton[3].y, rectOnscreenButton[3].width, rectOnscreenButton[3].height);
        }
    }

	/**
	 * Runs only while the player is alive in gamestate 1 or 4; otherwise only the death fall at
	 * the end applies. Coordinates: positiony is the player's bottom edge in screen y; a map row
	 * is (mapHeight * tileWidth - worldY) / tileWidth, counted from the top. Horizontal moves test
	 * three probe heights against layer 1, then vertical moves handle landing, head bumps, blocks
	 * and platforms.
	 */
	void movePlayer(float deltaTime) {
		if (imagePlayer.hit == false
				&& (gamestate == 1 || gamestate == 4)) {
			// Saved before moving; collisionDetection compares oldPlayerY with objects' oldPosY
			// next frame to decide whether a contact came from above.
			oldPlayerX = imagePlayer.positionx;
			oldPlayerY = imagePlayer.positiony + imagePlayer.offsetY;

			float positionxNew;
			// Horizontal step in pixels. Example: dx 1.0, scaleFactor320 2.28 and a 16 ms frame
			// give 160 * 2.28 * 0.016 ≈ 5.8 pixels.
			positionxNew = imagePlayer.dx * 160
					* scaleFactor320 * deltaTime;

			// Gravity of 300 * scaleFactor320 per second squared pulls dy down every frame,
			// standing or not; landing code sets it back to 0.
			imagePlayer.dy = imagePlayer.dy + player_acc * deltaTime * 0.3f;

			// dy > 0 means rising. Releasing the jump button early triples gravity until the top
			// of the jump.
			if (hashButton3 < 0 && imagePlayer.dy > 0) {

				imagePlayer.dy = imagePlayer.dy + player_acc * 3 * deltaTime
						* 0.3f;
			}
			float positionyNew = 0;
			positionyNew = imagePlayer.positiony + imagePlayer.dy * 2
					* deltaTime;

			// While invincible the opacity is random every frame, giving a flicker, and goes back
			// to 255 when the timer runs out.
			if (imagePlayer.invincibleTimer >= 0) {
				imagePlayer.invincibleTimer -= deltaTime;
				// durch zufall einfach sprite ausblenden und wieder sichtbar
				// machen
				imagePlayer.opacity = generator.nextInt(255);
				if (imagePlayer.invincibleTimer <= 0) {
					imagePlayer.opacity = 255;
				}
			}

			// Moving left; dx < 0.
			if (imagePlayer.dx < 0) {
				// Richtung links

				float checkTloY1;
				float checkTloY2;
				float checkTloY3;
				// Probe heights 0.2, 1.0 and 1.8 tiles above the feet, in world y.
				checkTloY1 = imagePlayer.positiony + offsetY + tileWidth * 0.2f;
				checkTloY2 = imagePlayer.positiony + offsetY + tileWidth * 1.0f;
				checkTloY3 = imagePlayer.positiony + offsetY + tileWidth * 1.8f;

				positionxNew = imagePlayer.positionx + positionxNew;
				// Screen x is clamped to 0; scrollScreen keeps offsetX at 0 near the left map
				// edge, so this stops the player at the map border.
				if (positionxNew + imagePlayer.offsetX < 0) {
					positionxNew = 0;
				}
				// Probe column 0.7 tiles into the sprite; the wall test looks 0.5 tile further
				// left.
				float checkTlo1 = (positionxNew + offsetX) / tileWidth;
				checkTlo1 = checkTlo1 + 0.7f;
				float Tloy1;
				float Tloy2;
				float Tloy3;
				// Converts the probe heights into map rows. Example: mapHeight 20, tileWidth 59,
				// feet at world y 118: 118 + 11.8 = 129.8 → (1180 - 129.8) / 59 ≈ 17.8, row 17.
				Tloy1 = (mapHeight * tileWidth - checkTloY1) / tileWidth;
				Tloy2 = (mapHeight * tileWidth - checkTloY2) / tileWidth;
				Tloy3 = (mapHeight * tileWidth - checkTloY3) / tileWidth;

				// Blocked when the foot tile to the left is solid (other than Slope2Edge + 1 or
				// Slope2LevelTile) or the middle or head tile is solid, unless the raw foot tile
				// is an upward slope (Slope2 + 1 or Slope1 + 4 to + 7), which can be walked up.
				imagePlayer.flipX = true;
				// Links

				// einfache Kollisionsprüfung, um festzustellen,
				// ob der Player bei seiner Bewegung nach links, ein Hinderniss,
				// z.B. eine Wand, berührt

				if ((getTileGID(checkTlo1 - 0.5f, Tloy1, 1) != 0
						&& getTileGID(checkTlo1 - 0.5f, Tloy1, 1) != const_IDSlope2Edge + 1
						&& getTileGID(checkTlo1 - 0.5f, Tloy1, 1) != const_IDSlope2LevelTile || getTileGID(
						checkTlo1 - 0.5f, Tloy2, 1) != 0
						|| getTileGID(checkTlo1 - 0.5f, Tloy3, 1) != 0)
						&& getTileGID2(checkTlo1 - 0.5f, Tloy1, 1) != const_IDSlope2 + 1
						&& !(getTileGID2(checkTlo1 - 0.5f, Tloy1, 1) >= const_IDSlope1 + 4 && getTileGID2(
								checkTlo1 - 0.5f, Tloy1, 1) <= const_IDSlope1 + 7)

				) {

					// Stops the player against the column boundary, shifted left by 20% of
					// playerWidth.
					imagePlayer.positionx = (int) (checkTlo1 + 0.0f)
							* tileWidth - offsetX - playerWidth * 0.2f - tileDiffX;

				}

				else {
					// No wall further out; the inner probe decides between walking on a slope,
					// being stopped by a solid tile, or moving freely.
					if (getTileGID(checkTlo1, Tloy1, 1) != 0
							|| getTileGID(checkTlo1, Tloy2, 1) != 0
							|| getTileGID(checkTlo1, Tloy3, 1) != 0) {
						// On an upward slope the player moves and is lifted onto the slope
						// surface; tileDiffY still holds the offset from the getTileGID call on
						// this same tile just above.
						if (getTileGID(checkTlo1, Tloy1, 1) >= const_IDSlope1 + 4
								&& getTileGID(checkTlo1, Tloy1, 1) <= const_IDSlope1 + 7
								|| getTileGID(checkTlo1, Tloy1, 1) == const_IDSlope2 + 1) {
							imagePlayer.positionx = positionxNew;

							if (getTileGID(checkTlo1, Tloy1, 1) == const_IDSlope2 + 1) {
								// On Slope2 + 1 the surface offset is scaled by 1.3 and capped at
								// one tile.
								tileDiffY *= 1.3f;
								if (tileDiffY > tileWidth) {
									tileDiffY = tileWidth;
								}
							}

							// Puts the feet at the top edge of the row minus the slope offset.
							// Example: row 17, mapHeight 20, tileWidth 59 and tileDiffY 20 give
							// world y 177 - 20 = 157.
							imagePlayer.positiony = (mapHeight - (int) Tloy1)
									* tileWidth - offsetY - tileDiffY;
							imagePlayer.dy = 0;

						} else {
							// A solid non-slope tile: snap to the column's left boundary.
							imagePlayer.positionx = (int) checkTlo1 * tileWidth
									- offsetX - tileDiffX;
						}
					} else {
						imagePlayer.positionx = positionxNew;
					}
				}

			} else if (imagePlayer.dx > 0) {
				// Richtung rechts

				float checkTroY1;
				float checkTroY2;
				float checkTroY3;
				checkTroY1 = imagePlayer.positiony + offsetY + tileWidth * 0.2f;
				checkTroY2 = imagePlayer.positiony + offsetY + tileWidth * 1.0f;
				checkTroY3 = imagePlayer.positiony + offsetY + tileWidth * 1.8f;
				positionxNew = imagePlayer.positionx + positionxNew;

				// The player cannot go past 0.2 tiles beyond column mapWidth - 2, which is already
				// over the finish line that update checks.
				if (positionxNew + imagePlayer.offsetX > (mapWidth - 2)
						* tileWidth + tileWidth * 0.2f) {
					positionxNew = (mapWidth - 2) * tileWidth
							- imagePlayer.offsetX + tileWidth * 0.2f;
				}

				// The right-side probe is half a tile in from the player's right edge; the wall
				// test looks 0.4 further, 0.1 tile inside the edge.
				float checkTro1 = (positionxNew + offsetX + playerWidth)
						/ tileWidth;
				checkTro1 = checkTro1 - 0.5f;

				float Troy1;
				float Troy2;
				float Troy3;
				// Same row conversion as the left side.
				Troy1 = (mapHeight * tileWidth - checkTroY1) / tileWidth;
				Troy2 = (mapHeight * tileWidth - checkTroY2) / tileWidth;
				Troy3 = (mapHeight * tileWidth - checkTroY3) / tileWidth;

				// Blocked unless the raw foot tile is a downward slope (Slope2 or Slope1 to Slope1
				// + 3).
				imagePlayer.flipX = false;

				// einfache Kollisionsprüfung, um festzustellen,
				// ob der Player bei seiner Bewegung nach rechts, ein
				// Hinderniss, z.B. eine Wand, berührt
				if ((getTileGID(checkTro1 + 0.4f, Troy1, 1) != 0
						&& getTileGID(checkTro1 + 0.4f, Troy1, 1) != const_IDSlope2Edge
						&& getTileGID(checkTro1 + 0.4f, Troy1, 1) != const_IDSlope2LevelTile || getTileGID(
						checkTro1 + 0.4f, Troy2, 1) != 0
						|| getTileGID(checkTro1 + 0.4f, Troy3, 1) != 0)
						&& getTileGID2(checkTro1 + 0.4f, Troy1, 1) != const_IDSlope2

						&& !(getTileGID2(checkTro1 + 0.5f, Troy1, 1) >= const_IDSlope1 && getTileGID2(
								checkTro1 + 0.5f, Troy1, 1) <= const_IDSlope1 + 3)) {
					// Kollision

					imagePlayer.positionx = (int) (checkTro1 + 0.4f) * tileWidth
							- offsetX - playerWidth + tileDiffX;

				} else {
					if (getTileGID(checkTro1, Troy1, 1) != 0
							|| getTileGID(checkTro1, Troy2, 1) != 0
							|| getTileGID(checkTro1, Troy3, 1) != 0) {
						// Downward slopes are walkable to the right; the feet follow the slope
						// surface.
						if (getTileGID(checkTro1, Troy1, 1) >= const_IDSlope1
								&& getTileGID(checkTro1, Troy1, 1) <= const_IDSlope1 + 3
								|| getTileGID(checkTro1, Troy1, 1) == const_IDSlope2) {
							// tileDiffY is cleared after use so a later snap does not reuse it.
							imagePlayer.positionx = positionxNew;
							imagePlayer.positiony = (mapHeight - (int) Troy1)
									* tileWidth - offsetY - tileDiffY;
							tileDiffY = 0;

							imagePlayer.dy = 0;

						} else {
							imagePlayer.positionx = (int) checkTro1 * tileWidth
									- offsetX - playerWidth + tileDiffX;
						}
					} else {
						imagePlayer.positionx = positionxNew;
					}
				}
			}
			// dy < 0 means falling. The two feet probes test the next position: empty ground lets
			// the player fall, a layer-2 tile kills, spikes hurt, a Door1 tile starts the boss
			// sequence, and any other solid tile makes the player land.
			if (imagePlayer.dy < 0) {
				// Richtung oben, nach oben bewegen, da dy negativ
				// einfache Kollosionsprüfung, um festzustellen,
				// ob der Player bei seiner Bewegung nach oben, ein
				// Hinderniss berührt

				float checkToY1a;
				float checkToY1b;
				float checkToY1c;
				float checkToY1d;
				// Feet probes at 45% and 70% of playerWidth, moved to 30% and 55% when facing
				// left, matching the mirrored box in getPlayerRect.
				checkToY1c = imagePlayer.positionx + offsetX + playerWidth
						* 0.45f;
				checkToY1d = imagePlayer.positionx + offsetX + playerWidth
						* 0.7f;
				// Facing left shifts both probes.
				if (imagePlayer.dx < 0) {
					checkToY1c = imagePlayer.positionx + offsetX + playerWidth
							* 0.3f;
					checkToY1d = imagePlayer.positionx + offsetX + playerWidth
							* 0.55f;
				}

				float toy1a;
				float toy2b;

				checkToY1a = positionyNew;
				// Both probes use the same row, the one at the new foot height.
				toy1a = (mapHeight * tileWidth - checkToY1a - offsetY)
						/ tileWidth;
				checkToY1b = positionyNew;
				toy2b = (mapHeight * tileWidth - checkToY1b - offsetY)
						/ tileWidth;

				float checkTo1c = (checkToY1c) / tileWidth;
				float checkTo1d = (checkToY1d) / tileWidth;

				int tileGIDc = getTileGID(checkTo1c, toy1a, 1);
				int tileGIDd = getTileGID(checkTo1d, toy2b, 1);

				// Nothing solid on layer 1 at either foot.
				if (tileGIDc == 0 && tileGIDd == 0) {
					// A non-zero layer-2 tile under either foot kills the player.
					if (getTileGID(checkTo1c, toy1a, 2) == 0
							&& getTileGID(checkTo1d, toy2b, 2) == 0) {
						imagePlayer.positiony = positionyNew;

						// The raw lookup ignores slope shapes: if both raw tiles are empty the
						// player is airborne and cannot jump; inside a slope cell above its
						// surface the jump stays available.
						int tileGID2c = getTileGID2(checkTo1c, toy1a, 1);
						int tileGID2d = getTileGID2(checkTo1d, toy2b, 1);
						if (tileGID2c == 0 && tileGID2d == 0) {
							imagePlayer.lockJump = true;
						}
					} else {
						// spieler trifft Donut, spieler stirbt
						playerDieAnimation();

					}
				} else {
					// Spike board under either foot.
					if (tileGIDc == const_IDSpikeBoard
							|| tileGIDd == const_IDSpikeBoard) {
						// While invincible the player just stops on the spikes.
						if (imagePlayer.invincibleTimer > 0) {
							// Spieler unverwundbar
							imagePlayer.dy = 0;

						} else {
							// Damage uses up the best item first: special shot, then all stones,
							// then the helmet, and only without any of them does the player die.
							// Each loss grants 2 s of invincibility and throws the lost item out
							// as a particle.
							if (imagePlayer.hasSpecialShot) {
								playSound(5);
								imagePlayer.hasSpecialShot = false;
								imagePlayer.invincibleTimer = 2f;

								// The particle starts at the player's horizontal centre, 80% up
								// the body, in world coordinates; newParticle rebases it.
								float x = imagePlayer.positionx
										+ imagePlayer.offsetX;
								x += imagePlayer.width * 0.5f;

								float y = imagePlayer.positiony
										+ imagePlayer.offsetY;
								y += imagePlayer.height * 0.8f;

								// dx from -30 to -21 and dy from 150 to 179, both scaled: the lost
								// item flies up and to the left.
								float dx = -30 + generator.nextInt(10);
								dx = dx * scaleFactor;
								float dy = (150 + generator
										.nextInt(30)) * scaleFactor;
								newParticle(x, y, dx, dy, 20, 1);
							} else {
								// Losing the stones clears the whole count.
								if (numberStones > 0) {
									// Spieler verliert Steine
									playSound(5);
									numberStones = 0;
									imagePlayer.invincibleTimer = 2f;

									float x = imagePlayer.positionx
											+ imagePlayer.offsetX;
									x += imagePlayer.width * 0.5f;

									float y = imagePlayer.positiony
											+ imagePlayer.offsetY;
									y += imagePlayer.height * 0.8f;

									float dx = -30 + generator
											.nextInt(10);
									dx = dx * scaleFactor;
									float dy = (150 + generator
											.nextInt(30)) * scaleFactor;
									newParticle(x, y, dx, dy, 6, 1);

								} else {
									// Losing the helmet is the last defence before death.
									if (imagePlayer.hasHelmet) {
										// Spieler verliert schutz
										playSound(5);
										imagePlayer.hasHelmet = false;
										imagePlayer.invincibleTimer = 2f;

										float x = imagePlayer.positionx
												+ imagePlayer.offsetX;
										x += imagePlayer.width * 0.5f;

										float y = imagePlayer.positiony
												+ imagePlayer.offsetY;
										y += imagePlayer.height * 0.8f;

										float dx = -30 + generator
												.nextInt(10);
										dx = dx * scaleFactor;
										float dy = (150 + generator
												.nextInt(30)) * scaleFactor;
										newParticle(x, y, dx, dy, 5, 1);
									} else {
										// Croco stirbt
										playerDieAnimation();
									}
								}

							}
						}

					} else if (tileGIDc != const_IDDoor1
							&& tileGIDd != const_IDDoor1) {
						// Spieler stößt an die Decke
						imagePlayer.lockJump = false;
						// Landing on solid ground: dy stops and the jump becomes available again.
						imagePlayer.dy = 0;
						// Remembers whether the left probe stands on a Slope1 tile; drawPlayer
						// uses isOnSlope to keep the walk frames instead of the jump frames.
						if (getTileGID2(checkTo1c, toy1a, 1) >= const_IDSlope1
								&& getTileGID(checkTo1c, toy1a, 1) <= const_IDSlope1 + 7) {
							imagePlayer.isOnSlope = true;
						} else {
							imagePlayer.isOnSlope = false;
						}
						// die Abfragen können tileDiffY neu setzen
						getTileGID(checkTo1d, toy2b, 1);
						// getTileGID sets tileDiffY as a side effect: the right probe is read
						// first and its offset saved, then the left probe; if the left one lies on
						// flat ground (offset 0) the right probe's slope offset is used. Example:
						// left 0, right 20 → the player stands 20 pixels lower.
						float savedTileDiffY = tileDiffY;
						getTileGID(checkTo1c, toy1a, 1);
						if (tileDiffY == 0) {
							tileDiffY = savedTileDiffY;
						}
						// Snaps the feet to the top of the row minus the slope offset, then clears
						// tileDiffY.
						imagePlayer.positiony = (mapHeight - (int) toy1a)
								* tileWidth - offsetY - tileDiffY;
						tileDiffY = 0;

					} else if (tileGIDc == const_IDDoor1) {
						// Endboss kommt
						setTileGID(checkTo1c, toy1a, 1,
								const_IDSlope2LevelTile);
						// Landing on a Door1 tile replaces it with Slope2LevelTile so it triggers
						// once, and spawns typ 30 about two rows higher; the tile column and the
						// row above are stored in maxEnergy and energy, which objectAI later uses
						// as coordinates for the Door2 tiles.
						int newObject = newObject(30, checkTo1c * tileWidth
								- tileWidth * 0.65f,
								(mapHeight - toy1a - 2.25f) * tileWidth);
						objects[newObject].maxEnergy = checkTo1c;
						objects[newObject].energy = toy1a - 1;
						// Freezes the level timer and lets the end-boss branches in objectAI act.
						endbossActive = true;

					} else if (tileGIDd == const_IDDoor1) {
						// Endboss kommt
						setTileGID(checkTo1d, toy2b, 1,
								const_IDSlope2LevelTile);
						int newObject = newObject(30, checkTo1d * tileWidth
								- tileWidth * 0.65f,
								(mapHeight - toy2b - 2.25f) * tileWidth);
						objects[newObject].maxEnergy = checkTo1d;
						objects[newObject].energy = toy2b - 1;
						endbossActive = true;
					}
				}

			} else if (imagePlayer.dy > 0) {
				// Richtung unten, nach unten bewegen, da dy positiv
				// einfache Kollosionsprüfung, um festzustellen,
				// ob der Player bei seiner Bewegung nach unten, ein
				// Hinderniss berührt

				float checkToY1a;
				float checkToY1c;
				float checkToY1d;
				checkToY1c = imagePlayer.positionx + offsetX + playerWidth
						* 0.45f;
				checkToY1d = imagePlayer.positionx + offsetX + playerWidth
						* 0.7f;

				if (imagePlayer.dx < 0) {
					checkToY1c = imagePlayer.positionx + offsetX + playerWidth
							* 0.3f;
					checkToY1d = imagePlayer.positionx + offsetX + playerWidth
							* 0.55f;
				}

				float toy1c;

				// dy > 0: rising. The probe row is at the head, the new feet y plus the player
				// height.
				checkToY1a = mapHeight * tileWidth - positionyNew
						- imagePlayer.height - offsetY;
				toy1c = (checkToY1a) / tileWidth;

				// Free space above both head probes: rise.
				if (getTileGID(checkToY1c / tileWidth, toy1c, 1) == 0
						&& getTileGID(checkToY1d / tileWidth,
								toy1c, 1) == 0

				) {
					imagePlayer.positiony = positionyNew;

				} else {

					// Head bump: stop and place the head just under the row that was hit, adjusted
					// by any half-tile or slope offset.
					imagePlayer.dy = 0;
					imagePlayer.positiony = (mapHeight - (int) (toy1c + 1))
							* tileWidth - offsetY - imagePlayer.height
							+ tileDiffY;
					tileDiffY = 0;

					// Hitting a star block or item stone from below (GIDs from the first star
					// block up to StoneShield + 9) turns it into a plain stone block and releases
					// an item.
					if (getTileGID(checkToY1c / tileWidth, toy1c,
							1) >= const_firstStarBlock
							&& getTileGID(checkToY1c / tileWidth,
									toy1c, 1) <= const_IDStoneShield + 9) {
						setTileGID((int) (checkToY1c / tileWidth), (int) toy1c,
								1, const_IDStoneblock);
						// Item choice: gameFieldType 1, 2 or 3 gives typ 21, 22 or 23. A plain
						// block gives typ 5 (helmet) when the player has neither stones nor a
						// helmet, typ 6 (20 stones) with a helmet but no stones, and typ 20
						// (stones plus special shot) when the player already has stones.
						int objectType = 5;
						if (gameFieldType[(int) (checkToY1c / tileWidth)][(int) toy1c][0] == 0) {
							if (numberStones > 0) {
								objectType = 20;
							} else {
								if (imagePlayer.hasHelmet) {
									objectType = 6;
								}
							}
						} else {
							if (gameFieldType[(int) (checkToY1c / tileWidth)][(int) toy1c][0] == 1) {
								objectType = 21;
							} else if (gameFieldType[(int) (checkToY1c / tileWidth)][(int) toy1c][0] == 2) {
								objectType = 22;
							} else if (gameFieldType[(int) (checkToY1c / tileWidth)][(int) toy1c][0] == 3) {
								objectType = 23;
							}
						}
						// Passes the top edge of the block's row; newObject places the item one
						// height lower and objectAI raises it until it sits on top of the block.
						newObject(objectType, (int) (checkToY1c / tileWidth)
								* tileWidth, (mapHeight - (int) toy1c)
								* tileWidth);

						// Codes 2 and 3 only play the sound and throw pieces; the tile stays as a
						// stone block.
						if (gameFieldType[(int) (checkToY1c / tileWidth)][(int) toy1c][0] == 0) {
							destroyStoneBlock(checkToY1c / tileWidth,
									toy1c, 2);
						} else {
							destroyStoneBlock(checkToY1c / tileWidth,
									toy1c, 3);
						}
					}

					else if (getTileGID(checkToY1d / tileWidth,
							toy1c, 1) >= const_firstStarBlock
							&& getTileGID(checkToY1d / tileWidth,
									toy1c, 1) <= const_IDStoneShield + 9) {
						// The right probe is handled only when the left one hit nothing breakable.
						setTileGID((int) (checkToY1d / tileWidth), (int) toy1c,
								1, const_IDStoneblock);
						int objectType = 5;
						if (gameFieldType[(int) (checkToY1d / tileWidth)][(int) toy1c][0] == 0) {
							if (numberStones > 0) {
								objectType = 20;
							} else {
								if (imagePlayer.hasHelmet) {
									objectType = 6;
								}
							}
						} else {
							if (gameFieldType[(int) (checkToY1d / tileWidth)][(int) toy1c][0] == 1) {
								objectType = 21;
							} else if (gameFieldType[(int) (checkToY1d / tileWidth)][(int) toy1c][0] == 2) {
								objectType = 22;
							} else if (gameFieldType[(int) (checkToY1d / tileWidth)][(int) toy1c][0] == 3) {
								objectType = 23;
							}
						}
						newObject(objectType, (int) (checkToY1d / tileWidth)
								* tileWidth, (mapHeight - (int) toy1c)
								* tileWidth);

						if (gameFieldType[(int) (checkToY1d / tileWidth)][(int) toy1c][0] == 0) {
							destroyStoneBlock(checkToY1d / tileWidth,
									toy1c, 2);
						} else {
							destroyStoneBlock(checkToY1d / tileWidth,
									toy1c, 3);
						}

					} else {
						// With the helmet, butting a plain stone block from below destroys it;
						// code 1 clears the tile and kills enemies on it.
						if (imagePlayer.hasHelmet
								&& getTileGID(checkToY1c / tileWidth,
										toy1c, 1) == const_IDStoneblock) {
							// Tile stirbt
							destroyStoneBlock(checkToY1c / tileWidth,
									toy1c, 1);
						} else if (imagePlayer.hasHelmet
								&& getTileGID(checkToY1d / tileWidth,
										toy1c, 1) == const_IDStoneblock) {
							// Tile stirbt
							destroyStoneBlock(checkToY1d / tileWidth,
									toy1c, 1);
						}
					}
				}

			}

			// Riding a platform: the feet are held 20 * scaleFactor320 above the platform's y,
			// falling stops and jumping is allowed.
			if (imagePlayer.standingOnPlatform != -1) {
				imagePlayer.positiony = (objects[imagePlayer.standingOnPlatform].positiony + 20f
						* scaleFactor320);
				imagePlayer.dy = 0;
				imagePlayer.lockJump = false;

				// Disappearing tile (typ 19): sits 27 * scaleFactor320 higher and runs a timer
				// while the player stands on it.
				if (objects[imagePlayer.standingOnPlatform].typ == 19) {
					imagePlayer.positiony = (objects[imagePlayer.standingOnPlatform].positiony + 27f
							* scaleFactor320);
					// At 0.15, 0.3 and 0.45 s it shows frames 1, 2 and 3; after 0.6 s it vanishes,
					// its map cell is cleared and the player falls.
					objects[imagePlayer.standingOnPlatform].disappearTimer += deltaTime;
					if (objects[imagePlayer.standingOnPlatform].disappearTimer > 0.6f) {
						objects[imagePlayer.standingOnPlatform].visible = false;

						// The cell is found from the tile's centre: column (x + offsetX) /
						// tileWidth + 0.5, row mapHeight - (y + offsetY) / tileWidth - 0.5.
						setTileGID(
								(objects[imagePlayer.standingOnPlatform].positionx + offsetX) / tileWidth + 0.5f,
								mapHeight
										- ((objects[imagePlayer.standingOnPlatform].positiony + offsetY) / tileWidth)
										- 0.5f, 1, 0);
						imagePlayer.standingOnPlatform = -1;
						imagePlayer.lockJump = true;
					} else if (objects[imagePlayer.standingOnPlatform].disappearTimer > 0.45f) {
						objects[imagePlayer.standingOnPlatform].animFrame = 3;
					} else if (objects[imagePlayer.standingOnPlatform].disappearTimer > 0.3f) {
						objects[imagePlayer.standingOnPlatform].animFrame = 2;
					} else if (objects[imagePlayer.standingOnPlatform].disappearTimer > 0.15f) {
						objects[imagePlayer.standingOnPlatform].animFrame = 1;
					}

					float platformTimer = 0f;
					if (imagePlayer.standingOnPlatform != -1) {
						platformTimer = objects[imagePlayer.standingOnPlatform].disappearTimer;
					}
					// Throws one dust particle each time the timer crosses a tenth of a second.
					// Example: timer 0.31 with a 0.02 frame gives 3 against 2, so dust is thrown.
					if (imagePlayer.standingOnPlatform != -1
							&& (((int) (10f * platformTimer)) != (((int) (10f * (platformTimer - deltaTime)))))) {
						float particleX;
						particleX = (objects[imagePlayer.standingOnPlatform].positionx + objects[imagePlayer.standingOnPlatform].offsetX);
						particleX += tileWidth
								* (float) generator.nextDouble();

						float particleY;
						particleY = (objects[imagePlayer.standingOnPlatform].positiony + objects[imagePlayer.standingOnPlatform].offsetY);
						particleY += tileWidth
								* (float) generator.nextDouble();
						newParticle(particleX, particleY, 0, 0, 7,
								generator.nextInt(3) + 1);
					}
				}
				if (imagePlayer.standingOnPlatform != -1) {
					// Walking off the platform, so the two boxes no longer overlap, drops the
					// player and blocks jumping until landing.
					if (!getPlayerRect().overlaps(
							getObjectRect(imagePlayer.standingOnPlatform))) {
						imagePlayer.standingOnPlatform = -1;
						imagePlayer.lockJump = true;
					}
				}

			}
		}
		// A dead player just falls under gravity, without tile collision, until update sees it
		// leave the screen.
		if (imagePlayer.hit) {
			imagePlayer.dy = imagePlayer.dy + player_acc * deltaTime * 0.3f;
			imagePlayer.positiony = imagePlayer.positiony + imagePlayer.dy
					* deltaTime;

		}
	}

	/**
	 * Code 1 is a real break: the layer-1 tile is cleared, any decoration in the row above is
	 * removed, and every harmful object overlapping the tile dies for 30 points. Every code then
	 * throws four pieces. Coordinates are tile column and row, the row counted from the top.
	 */
	void destroyStoneBlock(float tileX, float tileY, int gid) {
		playSound(9);
		// Only code 1 changes the map.
		if (gid == 1) {
			int tileSaveX = (int) tileX;
			int tileSaveY = (int) tileY;
			setTileGID(tileSaveX, tileSaveY, 1, 0);
			// Row tileY - 1 is the row above, because rows count downwards.
			if (getTileGID(tileX, tileY - 1, 3) != 0) setTileGID(tileSaveX, tileSaveY - 1, 3, 0);
			// The tile's box in screen coordinates, so it can be compared with getObjectRect.
			Rectangle rect = new Rectangle((int) (tileWidth * tileX - offsetX), (int) (tileWidth * (mapHeight - tileSaveY) - offsetY), tileWidth, tileWidth);
			for (int i = 0; i < 255; i++) {
				// Enemies standing on the broken block are killed and flipped upside down so they
				// fall.
				if (objects[i] != null && !objects[i].hit && objects[i].killsPlayer) {
					if (getObjectRect(i).overlaps(rect)) {
						objects[i].hit = true;
						score += 30;
						enemiesKilled++;
						objects[i].flipY = true;
					}
				}
			}
		}
		// Pick the particle type for the world; type 3 maps to 8 only when not shifted
		if (gid != 3 && (worldType == 2 || worldType == 4)) gid += 2;
		else if (gid == 3) gid = 8;

		// One piece per quarter of the tile, with typ2 1 to 4 choosing the frame; left pieces get
		// dx -30 to -21, right pieces 30 to 39, all with dy 150 to 179, scaled by scaleFactor320.
		// Positions are world coordinates.
		newParticle(tileWidth * tileX + (tileWidth * 0.2f), tileWidth * (mapHeight - tileY) + (tileWidth * 0.2f), scaleFactor320 * (-30 + generator.nextInt(10)), scaleFactor320 * (150 + generator.nextInt(30)), gid, 1);
		newParticle(tileWidth * tileX + tileWidth * 0.8f, tileWidth * (mapHeight - tileY) + (tileWidth * 0.2f), scaleFactor320 * (30 + generator.nextInt(10)), scaleFactor320 * (150 + generator.nextInt(30)), gid, 2);
		newParticle(tileWidth * tileX + tileWidth * 0.2f, tileWidth * (mapHeight - tileY) + (tileWidth * 0.8f), scaleFactor320 * (-30 + generator.nextInt(10)), scaleFactor320 * (150 + generator.nextInt(30)), gid, 3);
		newParticle(tileWidth * tileX + tileWidth * 0.8f, tileWidth * (mapHeight - tileY) + (tileWidth * 0.8f), scaleFactor320 * (30 + generator.nextInt(10)), scaleFactor320 * (150 + generator.nextInt(30)), gid, 4);
	}

	/**
	 * Three passes over the pool: rebase every visible object to the current scroll, let hit
	 * objects fade or fall, and, only in gamestate 1, move each unhit object by its typ. Bosses
	 * (typ 24 to 27) move only while endbossActive is set.
	 */
	void objectAI(float delta)
	{
		// follow the camera scrolling and hide objects that left the screen
		for (int i = 0; i < 255; i++)
		{
			if (objects[i].visible)
			{
				// Keeps each object's world position while the scroll changes.
				if (offsetX != objects[i].offsetX)
				{
					objects[i].positionx = objects[i].positionx + objects[i].offsetX - offsetX;
					objects[i].offsetX = offsetX;
				}
				if (offsetY != objects[i].offsetY)
				{
					objects[i].positiony = objects[i].positiony + objects[i].offsetY - offsetY;
					objects[i].offsetY = offsetY;
				}
				// Objects more than their height below the screen are hidden; typ 3 is exempt
				// because it starts below its jump height.
				if (objects[i].typ != 3
						&& objects[i].positiony + objects[i].offsetY < -objects[i].height)
				{
					objects[i].visible = false;
				}
			}
		}

		// objects that were hit either fade out or fall down
		for (int i = 0; i < 255; i++)
		{
			if (objects[i].visible && objects[i].hit)
			{
				// Objects with a death frame and animTimer (set to 3 on a kill) stay visible for
				// two seconds and then fade out over the last second; everything else that was hit
				// falls off the screen.
				if (objects[i].killFrame != 0 && objects[i].animTimer != 0.0F)
				{
					objects[i].animTimer -= delta;
					if (objects[i].animTimer < 1.0F)
					{
						if (objects[i].animTimer <= 0.0F)
						{
							objects[i].visible = false;
						}
						else
						{
							// Example: 0.5 s left gives opacity 127.5.
							objects[i].opacity = objects[i].animTimer / 1.0F * 255.0F;
						}
					}
				}
				else
				{
					// Falling victims accelerate under the same gravity as the player.
					objects[i].dy += player_acc * delta * 0.3F;
					objects[i].positiony += objects[i].dy * delta;
					if (objects[i].positiony < -objects[i].height)
					{
						objects[i].visible = false;
					}
				}
			}
		}

		// Outside gamestate 1 objects only rebase and finish their death animations.
		if (gamestate == 1)
		{
			for (int i = 0; i < 255; i++)
			{
				if (objects[i].visible && !objects[i].hit)
				{
					// World y before this frame's move; collisionDetection reads it on the next
					// update to judge stomps.
					objects[i].oldPosY = objects[i].positiony + objects[i].offsetY;
					// typ 2 walks horizontally and checks the column ahead (1.5 tiles on when
					// moving right) at 10% and 90% of its height; anything solid turns it around.
					if (objects[i].typ == 2)
					{
						// walks horizontally and turns around at walls
						float newX = objects[i].positionx + objects[i].dx * delta;
						float lowerY = objects[i].positiony + offsetY + objects[i].height * 0.1F;
						float upperY = objects[i].positiony + offsetY + objects[i].height * 0.9F;
						int tileX = objects[i].dx > 0.0F ? (int) ((offsetX + newX) / tileWidth + 1.5F)
								: (int) ((offsetX + newX) / tileWidth);
						if (getTileGID(tileX, (int) ((mapHeight * tileWidth - lowerY) / tileWidth), 1) == 0
								&& getTileGID(tileX, (int) ((mapHeight * tileWidth - upperY) / tileWidth), 1) == 0)
						{
							objects[i].positionx = newX;
						}
						else
						{
							objects[i].dx *= -1.0F;
							objects[i].flipX = objects[i].dx < 0.0F;
						}
					}
					else if (objects[i].typ == 3)
					{
						// keeps jumping up from its start height
						objects[i].dy += player_acc * delta * 0.3F;
						// typ 3 falls under gravity and is thrown up again with dy 350 *
						// scaleFactor320 whenever it drops below its start height; flipY follows
						// the direction.
						objects[i].positiony += objects[i].dy * delta;
						if (objects[i].positiony + offsetY < objects[i].startPosY)
						{
							objects[i].positiony = objects[i].startPosY - offsetY;
							objects[i].dy = scaleFactor320 * 350.0F;
						}
						objects[i].flipY = !(objects[i].dy > 0.0F);
					}
					else if (objects[i].typ == 15)
					{
						// flies along a sine wave and turns around at walls
						float newX = objects[i].positionx + objects[i].dx * delta;
						// typ 15 follows a sine wave: amplitude one tile, one full period per 2π *
						// 100 * scaleFactor pixels of world x (about 628 at scaleFactor 1).
						float newY = (float) (objects[i].startPosY
								+ Math.sin((objects[i].offsetX + newX) / (scaleFactor * 100.0F)) * tileWidth
								- objects[i].offsetY);
						float lowerY = offsetY + newY + objects[i].height * 0.1F;
						float upperY = offsetY + newY + objects[i].height * 0.9F;
						int tileX = (int) (objects[i].dx > 0.0F ? (offsetX + newX) / tileWidth + 1.5F
								: (offsetX + newX) / tileWidth);
						if (getTileGID(tileX, (int) ((mapHeight * tileWidth - lowerY) / tileWidth), 1) == 0
								&& getTileGID(tileX, (int) ((mapHeight * tileWidth - upperY) / tileWidth), 1) == 0)
						{
							objects[i].positionx = newX;
							objects[i].positiony = newY;
						}
						else
						{
							objects[i].dx *= -1.0F;
							objects[i].flipX = objects[i].dx < 0.0F;
						}
					}
					else if (objects[i].typ == 17)
					{
						// jumps only while the player is near and always faces the player
						objects[i].dy += player_acc * delta * 0.3F;
						objects[i].positiony += objects[i].dy * delta;
						// status 1 marks typ 17 as jumping, which also picks its jump frames in
						// update.
						objects[i].status = 0;
						if (Math.abs(imagePlayer.positionx - offsetX
								- (objects[i].positionx - objects[i].offsetX)) < tileWidth * 4)
						{
							// Near the player (the measure here is under four tiles) it bounces up
							// with dy 200 * scaleFactor320 on every landing; otherwise it only
							// settles at its start height.
							objects[i].status = 1;
							if (objects[i].positiony + offsetY < objects[i].startPosY)
							{
								objects[i].positiony = objects[i].startPosY - offsetY;
								objects[i].dy = scaleFactor320 * 200.0F;
							}
						}
						else if (objects[i].positiony + offsetY < objects[i].startPosY)
						{
							objects[i].positiony = objects[i].startPosY - offsetY;
						}
						// Always turned to face the player.
						objects[i].flipX = !(objects[i].positionx - objects[i].offsetX
								< imagePlayer.positionx - imagePlayer.offsetX);
					}
					else if (objects[i].typ == 24 && endbossActive)
					{
						// endboss jumping towards the player
						float distanceX = imagePlayer.positionx - offsetX
								- (objects[i].positionx - objects[i].offsetX);
						// typ 24 launches a jump when within ten tiles and neither airborne
						// (status 1) nor stunned (status 10): dy 300 * scaleFactor320 and dx half
						// the horizontal distance.
						if (Math.abs(distanceX) < tileWidth * 10 && objects[i].status != 1
								&& objects[i].status != 10)
						{
							objects[i].status = 1;
							objects[i].dy = scaleFactor320 * 300.0F;
							objects[i].dx = distanceX * 0.5F;
						}
						if (objects[i].status == 1 || objects[i].status == 3)
						{
							objects[i].dy += player_acc * delta * 0.3F;
							objects[i].positiony += objects[i].dy * delta;
							float middleY = objects[i].positiony + offsetY + objects[i].height * 0.5F;
							float newX = objects[i].positionx + objects[i].dx * delta;
							// Checks the column four tiles ahead when moving right at mid height;
							// hitting a wall stops horizontal motion but the jump continues.
							int tileX = (int) (objects[i].dx > 0.0F ? (offsetX + newX) / tileWidth + 4.0F
									: (offsetX + newX) / tileWidth);
							if (getTileGID(tileX, (int) ((mapHeight * tileWidth - middleY) / tileWidth), 1) != 0)
							{
								objects[i].dx = 0.0F;
							}
							else
							{
								objects[i].positionx = newX;
							}
						}
						// Stunned (status 10, set by a stomp) it only falls.
						if (objects[i].status == 10)
						{
							objects[i].dy += player_acc * delta * 0.3F;
							objects[i].positiony += objects[i].dy * delta;
						}
						// Landing: status 1 becomes 2, ready for the next launch; a stunned boss
						// counts disappearTimer down on the ground and returns to status 1 when it
						// runs out.
						if (objects[i].positiony + offsetY < objects[i].startPosY)
						{
							objects[i].positiony = objects[i].startPosY - offsetY;
							if (objects[i].status == 1)
							{
								objects[i].status = 2;
							}
							if (objects[i].status == 10)
							{
								objects[i].disappearTimer -= delta;
								if (objects[i].disappearTimer < 0.0F)
								{
									objects[i].status = 1;
								}
							}
						}
					}
					else if (objects[i].typ == 25 && endbossActive)
					{
						// endboss flying back and forth and dropping objects of type 28
						if (objects[i].status == 10)
						{
							// typ 25 when stunned falls to its start height and, once
							// disappearTimer runs out, gets turn count 8 and status 1, which sends
							// it back up.
							objects[i].dy += player_acc * delta * 0.3F;
							objects[i].positiony += objects[i].dy * delta;
							objects[i].disappearTimer -= delta;
							if (objects[i].disappearTimer < 0.0F)
							{
								objects[i].checkpointID = 8;
								objects[i].status = 1;
							}
							if (objects[i].positiony + offsetY < objects[i].startPosY)
							{
								objects[i].positiony = objects[i].startPosY - offsetY;
							}
						}
						else
						{
							objects[i].positionx += objects[i].dx * delta;
							objects[i].positiony += objects[i].dy * delta;
							if (objects[i].dx < 0.0F && objects[i].positionx + objects[i].offsetX
									< objects[i].startPosX - tileWidth * 6)
							{
								// Turns at six tiles either side of startPosX; checkpointID counts
								// the turns.
								objects[i].checkpointID++;
								objects[i].dx = -objects[i].dx;
							}
							if (objects[i].dx > 0.0F && objects[i].positionx + objects[i].offsetX
									> objects[i].startPosX + tileWidth * 6)
							{
								objects[i].checkpointID++;
								objects[i].dx = -objects[i].dx;
							}
							// checkpointID counts the turns
							if (objects[i].checkpointID > 1)
							{
								// After two turns it descends (negative dy goes down) and stops
								// one tile above its start; after eight turns it rises again and
								// stops five tiles up with the count reset, so the cycle repeats.
								objects[i].dy = scaleFactor320 * -50.0F;
							}
							if (objects[i].checkpointID > 7)
							{
								objects[i].dy = scaleFactor320 * 50.0F;
							}
							if (objects[i].dy < 0.0F && objects[i].positiony + offsetY
									< objects[i].startPosY + tileWidth * 1)
							{
								objects[i].dy = 0.0F;
							}
							if (objects[i].dy > 0.0F && objects[i].positiony + offsetY
									> objects[i].startPosY + tileWidth * 5)
							{
								objects[i].dy = 0.0F;
								objects[i].checkpointID = 0;
							}
							objects[i].disappearTimer += delta;
							if (objects[i].disappearTimer > 0.75F)
							{
								// Every 0.75 s it drops a typ 28 from its centre.
								newObject(28,
										objects[i].positionx + objects[i].offsetX + objects[i].width * 0.5F,
										objects[i].positiony + objects[i].offsetY + objects[i].height * 0.5F);
								objects[i].disappearTimer = 0.0F;
							}
						}
					}
					else if (objects[i].typ == 26 && endbossActive)
					{
						// endboss following the player and throwing objects of type 29
						if (objects[i].status == 10)
						{
							// typ 26 while stunned waits out disappearTimer; setting it to 2
							// afterwards, above the 1.5 threshold, makes it throw on the next
							// frame.
							objects[i].disappearTimer -= delta;
							if (objects[i].disappearTimer < 0.0F)
							{
								objects[i].status = 0;
								objects[i].disappearTimer = 2.0F;
							}
						}
						else
						{
							objects[i].positionx += objects[i].dx * delta;
							// Otherwise it keeps turning towards the player's screen x.
							if (objects[i].positionx < imagePlayer.positionx)
							{
								objects[i].dx = Math.abs(objects[i].dx);
							}
							else
							{
								objects[i].dx = -Math.abs(objects[i].dx);
							}
							objects[i].disappearTimer += delta;
							// Every 1.5 s it throws a typ 29 from its leading side at 20% of its
							// height.
							if (objects[i].disappearTimer > 1.5F)
							{
								float startX = objects[i].positionx + objects[i].offsetX;
								if (objects[i].dx > 0.0F)
								{
									startX = objects[i].positionx + objects[i].offsetX + objects[i].width;
								}
								int thrown = newObject(29, startX,
										objects[i].positiony + objects[i].offsetY + objects[i].height * 0.2F);
								// Throw speed is 1.5 times the horizontal distance, clamped to
								// ±300 * scaleFactor320, with an upward dy of 75 * scaleFactor320,
								// giving an arc that lands near the player.
								objects[thrown].dx = (imagePlayer.positionx - objects[i].positionx) * 1.5F;
								if (objects[thrown].dx > scaleFactor320 * 300.0F)
								{
									objects[thrown].dx = scaleFactor320 * 300.0F;
								}
								if (objects[thrown].dx < -300.0F * scaleFactor320)
								{
									objects[thrown].dx = scaleFactor320 * -300.0F;
								}
								objects[thrown].dy = scaleFactor320 * 75.0F;
								objects[i].disappearTimer = 0.0F;
							}
						}
					}
					else if (objects[i].typ == 27 && endbossActive)
					{
						// endboss patrolling and swooping down onto the player
						if (objects[i].status == 10)
						{
							// typ 27 while stunned: gravity, held at its start height, then sent
							// back up with dy 100 * scaleFactor320 when disappearTimer runs out.
							objects[i].dy += player_acc * delta * 0.3F;
							objects[i].disappearTimer -= delta;
							if (objects[i].positiony + offsetY < objects[i].startPosY)
							{
								objects[i].dy = 0.0F;
							}
							if (objects[i].disappearTimer < 0.0F)
							{
								objects[i].dy = scaleFactor320 * 100.0F;
								objects[i].status = 0;
							}
							objects[i].positiony += objects[i].dy * delta;
						}
						else if (objects[i].status == 1)
						{
							// Swooping (status 1): it stops descending one tile below its start
							// and climbs again after 1.5 s.
							objects[i].positiony += objects[i].dy * delta;
							objects[i].disappearTimer += delta;
							if (objects[i].disappearTimer > 1.5F)
							{
								objects[i].dy = scaleFactor320 * 100.0F;
								objects[i].status = 0;
							}
							if (objects[i].dy < 0.0F && objects[i].positiony + offsetY
									< objects[i].startPosY - tileWidth * 1)
							{
								objects[i].dy = 0.0F;
							}
						}
						else
						{
							objects[i].positionx += objects[i].dx * delta;
							objects[i].positiony += objects[i].dy * delta;
							if (objects[i].dx < 0.0F && objects[i].positionx + objects[i].offsetX
									< objects[i].startPosX - tileWidth * 6)
							{
								objects[i].dx = -objects[i].dx;
							}
							if (objects[i].dx > 0.0F && objects[i].positionx + objects[i].offsetX
									> objects[i].startPosX + tileWidth * 6)
							{
								objects[i].dx = -objects[i].dx;
							}
							// Patrolling between six tiles either side of its start; when it
							// passes within one tile of the player's x it dives with dy -200 *
							// scaleFactor320.
							if (objects[i].positionx > imagePlayer.positionx - tileWidth
									&& objects[i].positionx < imagePlayer.positionx + tileWidth)
							{
								objects[i].dy = scaleFactor320 * -200.0F;
								objects[i].disappearTimer = 0.0F;
								objects[i].status = 1;
							}
							if (objects[i].dy > 0.0F && objects[i].positiony + offsetY
									> objects[i].startPosY + tileWidth * 5)
							{
								objects[i].dy = 0.0F;
							}
						}
					}
					else if (objects[i].typ == 28)
					{
						// falling object dropped by the endboss
						objects[i].dy += player_acc * delta * 0.3F;
						// typ 28 falls and disappears once below screen y 0.
						objects[i].positiony += objects[i].dy * delta;
						if (objects[i].positiony < 0.0F)
						{
							objects[i].visible = false;
						}
					}
					else if (objects[i].typ == 29)
					{
						// object thrown by the endboss
						objects[i].dy += player_acc * delta * 0.3F;
						objects[i].positionx += objects[i].dx * delta;
						objects[i].positiony += objects[i].dy * delta;
						if (objects[i].positiony < 0.0F)
						{
							objects[i].visible = false;
						}
					}

					// Types 4, 7 and 8 use the ground-walker branch at the end; every other typ
					// can match one of the branches here.
					if (objects[i].typ != 4 && objects[i].typ != 7 && objects[i].typ != 8)
					{
						if (objects[i].typ == 16)
						{
							// walks while near the player, turns at walls and falls down from edges
							if (objects[i].dx != 0.0F && Math.abs(imagePlayer.positionx - offsetX
									- (objects[i].positionx - objects[i].offsetX)) < mCanvasWidth * 0.9F)
							{
								// typ 16 moves only while within 0.9 screen widths of the player
								// and turns at walls (raw tile at mid height).
								objects[i].positionx += objects[i].dx * delta;
								float nextX = objects[i].positionx + objects[i].dx * delta;
								float middleY = objects[i].positiony + offsetY + objects[i].height * 0.5F;
								int tileX = (int) (objects[i].dx > 0.0F ? (offsetX + nextX) / tileWidth + 1.5F
										: (offsetX + nextX) / tileWidth);
								if (getTileGID2(tileX, (int) ((mapHeight * tileWidth - middleY) / tileWidth), 1) != 0)
								{
									objects[i].dx = -objects[i].dx;
								}
								// Ground check half a height below the bottom, one column further
								// back when moving left.
								float belowY = objects[i].positiony + offsetY - objects[i].height * 0.5F;
								int groundTileX = (int) ((nextX + offsetX) / tileWidth);
								if (objects[i].dx < 0.0F)
								{
									groundTileX++;
								}
								// No ground: the walking speed is stored in limitX1 and dy is set
								// to -1, which starts the falling branch below.
								if (getTileGID(groundTileX, (int) ((mapHeight * tileWidth - belowY) / tileWidth), 1) == 0)
								{
									// no ground: remember the walking speed in limitX1 and start falling
									objects[i].limitX1 = objects[i].dx;
									objects[i].dx = 0.0F;
									objects[i].dy = -1.0F;
								}
								if (objects[i].dy == 0.0F)
								{
									objects[i].flipX = objects[i].dx < 0.0F;
								}
							}
							else if (objects[i].dy < 0.0F)
							{
								objects[i].dy += player_acc * delta * 0.3F;
								objects[i].positiony += objects[i].dy * delta;
								float bottomY = objects[i].positiony + offsetY;
								float centerX = objects[i].positionx + offsetX + 0.5F;
								int tileY = (int) ((mapHeight * tileWidth - bottomY) / tileWidth);
								if (getTileGID((int) (centerX / tileWidth), tileY, 1) != 0)
								{
									// landed: snap onto the tile and walk on
									objects[i].positiony = (mapHeight - tileY) * tileWidth - offsetY;
									// Landed: the bottom is snapped onto the tile top and the
									// stored speed is restored.
									objects[i].dy = 0.0F;
									objects[i].dx = objects[i].limitX1;
								}
							}
						}
						else if (objects[i].isCollectableItem)
						{
							// Items rise at 100 * scaleFactor320 pixels per second until their
							// bottom reaches startPosY + height (the top of their block), then
							// switch to sliding with dx 1.
							if (objects[i].status == 0)
							{
								// rises out of its block
								objects[i].positiony += delta * 100.0F * scaleFactor320;
								if (objects[i].positiony + objects[i].offsetY
										> objects[i].startPosY + objects[i].height)
								{
									objects[i].positiony = objects[i].startPosY + objects[i].height
											- objects[i].offsetY;
									objects[i].dx = 1.0F;
									objects[i].status = 1;
								}
							}
							else if (objects[i].status == 1)
							{
								// slides along, turns at walls and falls down from edges
								if (objects[i].dx != 0.0F)
								{
									// dx 1 means 40 * scaleFactor320 pixels per second (about 91
									// at 2.28); items turn at walls and fall from edges like typ
									// 16.
									objects[i].positionx += objects[i].dx * delta * 40.0F * scaleFactor320;
									float nextX = objects[i].positionx + objects[i].dx * delta;
									float middleY = objects[i].positiony + offsetY + objects[i].height * 0.5F;
									int tileX = (int) (objects[i].dx > 0.0F ? (offsetX + nextX) / tileWidth + 1.5F
											: (offsetX + nextX) / tileWidth);
									if (getTileGID(tileX, (int) ((mapHeight * tileWidth - middleY) / tileWidth), 1) != 0)
									{
										objects[i].dx = -objects[i].dx;
									}
									float belowY = objects[i].positiony + offsetY - objects[i].height * 0.5F;
									int groundTileX = (int) ((nextX + offsetX) / tileWidth);
									if (objects[i].dx < 0.0F)
									{
										groundTileX++;
									}
									if (getTileGID(groundTileX, (int) ((mapHeight * tileWidth - belowY) / tileWidth), 1) == 0)
									{
										objects[i].limitX1 = objects[i].dx;
										objects[i].dx = 0.0F;
										objects[i].dy = -1.0F;
									}
								}
								else if (objects[i].dy < 0.0F)
								{
									objects[i].dy += player_acc * delta * 0.3F;
									objects[i].positiony += objects[i].dy * delta;
									float bottomY = objects[i].positiony + offsetY;
									float centerX = objects[i].positionx + offsetX + 0.5F;
									int tileY = (int) ((mapHeight * tileWidth - bottomY) / tileWidth);
									if (getTileGID((int) (centerX / tileWidth), tileY, 1) != 0)
									{
										objects[i].positiony = (mapHeight - tileY) * tileWidth - offsetY;
										objects[i].dy = 0.0F;
										objects[i].dx = objects[i].limitX1;
									}
								}
							}
						}
						else if (objects[i].typ == 9)
						{
							// moving platform between its limits
							if (objects[i].dy != 0.0F)
							{
								// Vertical platform: 50 * scaleFactor320 pixels per second times
								// dy (±1), reversing above limitY1 and below limitY2 in world y.
								objects[i].positiony += 50.0F * delta * objects[i].dy * scaleFactor320;
								if (objects[i].dy > 0.0F
										&& objects[i].positiony + objects[i].offsetY > objects[i].limitY1)
								{
									objects[i].dy = -objects[i].dy;
								}
								else if (objects[i].dy < 0.0F
										&& objects[i].positiony + objects[i].offsetY < objects[i].limitY2)
								{
									objects[i].dy = -objects[i].dy;
								}
							}
							else
							{
								// Horizontal platform: reverses at limitX1 and limitX2 in world x.
								float step = 50.0F * delta;
								objects[i].positionx += objects[i].dx * step * scaleFactor320;
								// carry the player standing on this platform
								if (imagePlayer.standingOnPlatform == i)
								{
									// The rider moves by the same amount as the platform so they
									// stay together.
									imagePlayer.positionx += step * objects[i].dx * scaleFactor320;
								}
								if (objects[i].dx > 0.0F
										&& objects[i].positionx + objects[i].offsetX > objects[i].limitX2)
								{
									objects[i].dx = -objects[i].dx;
								}
								else if (objects[i].dx < 0.0F
										&& objects[i].positionx + objects[i].offsetX < objects[i].limitX1)
								{
									objects[i].dx = -objects[i].dx;
								}
							}
						}
						else if (objects[i].typ == 10)
						{
							// swings around its start position; the object two slots further takes the same rotation
							objects[i].animTimer += objects[i].dx * delta;
							// typ 10 swings: animTimer ping-pongs from 0 to 5 at one unit per
							// second.
							if (objects[i].animTimer > 5.0F)
							{
								objects[i].animTimer = 5.0F;
								objects[i].dx = -1.0F;
							}
							else if (objects[i].animTimer < 0.0F)
							{
								objects[i].animTimer = 0.0F;
								objects[i].dx = 1.0F;
							}
							// Eased to 0..1 and mapped to 225..315 degrees. Example: animTimer 2.5
							// gives 0.5 and 270 degrees (cos 0, sin -1), so the ball hangs
							// straight below its hinge at full rope length.
							float angle = EaseCubicInOutGetPercentage(objects[i].animTimer, 5.0F) * 90.0F + 225.0F;
							double cos = Math.cos(DegreesToRadians(angle));
							double sin = Math.sin(DegreesToRadians(angle));
							objects[i].degrees = -(angle + 90.0F);
							// The rope is expected two slots after the ball, since loadLevel
							// creates ball, hinge and rope one after the other.
							objects[i + 2].degrees = objects[i].degrees;
							// Swing centre is startPosX/Y in world coordinates; subtracting the
							// offsets gives screen coordinates.
							objects[i].positionx = (int) (cos * objects[i].length + objects[i].startPosX) - offsetX;
							objects[i].positiony = (int) (objects[i].length * sin + objects[i].startPosY) - offsetY;
						}
						else if (objects[i].typ == 30)
						{
							// moves three tiles, then disappears and leaves door tiles at the column maxEnergy and the rows from energy downwards
							objects[i].positiony += objects[i].dy * delta;
							// typ 30 rises at dy for three tiles, then vanishes.
							if (objects[i].positiony
									> objects[i].startPosY - objects[i].offsetY + tileWidth * 3)
							{
								objects[i].visible = false;
								// Writes Door2 into the stored column at rows energy, energy - 1
								// and energy - 2, a three-tile column going upwards; destroyDoors
								// removes them when the boss dies.
								setTileGID(objects[i].maxEnergy, objects[i].energy, 1, const_IDDoor2);
								setTileGID(objects[i].maxEnergy, objects[i].energy - 1.0F, 1, const_IDDoor2);
								setTileGID(objects[i].maxEnergy, objects[i].energy - 2.0F, 1, const_IDDoor2);
							}
						}
					}
					else
					{
						// types 4, 7 and 8 walk on the ground and turn around at walls and at edges
						float newX = objects[i].positionx + objects[i].dx * delta;
						// Ground walkers move only while the tile ahead at mid height is empty and
						// the tile ahead below them is solid, so they turn at walls and at ledges
						// instead of falling.
						float middleY = objects[i].positiony + offsetY + objects[i].height * 0.5F;
						float belowY = objects[i].positiony + offsetY - objects[i].height * 0.5F;
						int tileX = (int) (objects[i].dx > 0.0F ? (offsetX + newX) / tileWidth + 1.5F
								: (offsetX + newX) / tileWidth);
						if (getTileGID2(tileX, (int) ((mapHeight * tileWidth - middleY) / tileWidth), 1) == 0
								&& getTileGID(tileX, (int) ((mapHeight * tileWidth - belowY) / tileWidth), 1) != 0)
						{
							objects[i].positionx = newX;
						}
						else
						{
							objects[i].dx *= -1.0F;
							objects[i].flipX = objects[i].dx < 0.0F;
						}
					}
				}
			}
		}
	}

	
	//scales the original rect down to the new bounding box.
	Rectangle getPlayerRect()
	{
		// Facing right, the box starts 40% into playerWidth and is 60% of it wide. Example: width
		// 100 and playerWidth 82 give x + 32 and width 49; facing left, x + 16 and width 60.
		Rectangle r = new Rectangle((int)(imagePlayer.positionx + playerWidth * 0.4f),(int)imagePlayer.positiony,(int)(playerWidth * 0.6f),(int)imagePlayer.height);
		
		if (imagePlayer.flipX) 
		{
			r = new Rectangle((int)(imagePlayer.positionx + playerWidth * 0.2f),(int)imagePlayer.positiony,(int)(imagePlayer.width * 0.6f),(int)imagePlayer.height);	
		}
		
		return r;
	}

	
	Rectangle getObjectRect(int ID)
	{
		// Default box trims 5% off each side; a few types replace it below. Screen coordinates.
		Rectangle r = new Rectangle((int)(objects[ID].positionx + objects[ID].width * 0.05f),(int)objects[ID].positiony,(int)(objects[ID].width * 0.9f),(int)objects[ID].height);
		
		//barrel
		if (objects[ID].typ == 9)
		{
			// typ 9 box is raised by a quarter of its height.
			r = new Rectangle((int)(objects[ID].positionx),(int)(objects[ID].positiony + objects[ID].height * 0.25f),(int)objects[ID].width,(int)(objects[ID].height * 0.9f));
		}
		
		if (objects[ID].typ == 18)
		{
			r = new Rectangle((int)(objects[ID].positionx + objects[ID].width * 0.2f),(int)objects[ID].positiony,(int)(objects[ID].width * 0.6f),(int)objects[ID].height);
		}
		
		//platform
		if (objects[ID].typ == 19)
		{
			r = new Rectangle((int)(objects[ID].positionx),(int)objects[ID].positiony,(int)(objects[ID].width),(int)(objects[ID].height * 1.25f));
		}

		if (objects[ID].typ == 27)
		{
			r = new Rectangle((int)(objects[ID].positionx + objects[ID].width * 0.2f),(int)objects[ID].positiony,(int)(objects[ID].width * 0.6f),(int)objects[ID].height);
		}		
		
		return r;		
	}

	
	boolean CircleIntersectsRect(float fx,float fy,float cirRadius, Rectangle r)
	{
		  //circle is above or below -> is this a platform ?
          if (fy < 0 && fy > mCanvasHeight)
          {
        	  if (fx + cirRadius > r.x && (fx + cirRadius) < (r.x + r.width)) 
        	  {
        		  return true;
        	  }      
          }
          
          // Distances from the circle centre to the box centre. Example: box 100 × 50, circle 15
          // pixels at (60, 35) from its centre: both pass the first test (60 ≤ 65, 35 ≤ 40),
          // neither is inside the half sizes, and the corner distance 10² + 10² = 200 ≤ 225, so
          // they touch.
          float circleDistanceX = Math.abs(fx - (r.x + r.width * 0.5f));
          float circleDistanceY = Math.abs(fy - (r.y + r.height * 0.5f));

          // Further than half the box plus the radius on either axis means no contact.
          if (circleDistanceX > (r.width/2 + cirRadius)) 
          { 
        	  return false; 
          }
          if (circleDistanceY > (r.height/2 + cirRadius)) 
          { 
        	  return false; 
          }

          // Centre within the box's span on one axis means the edge is touched.
          if (circleDistanceX <= (r.width/2)) 
          { 
        	  return true; 
          } 
          if (circleDistanceY <= (r.height/2)) 
          { 
        	  return true; 
          }
          
          // Otherwise only the box corner can be reached, which is tested against the radius
          // squared.
          boolean cornerDist = ((circleDistanceX - r.width/2)*(circleDistanceX - r.width/2) +
                                     (circleDistanceY - r.height/2)*(circleDistanceY - r.height/2)) <= (cirRadius*cirRadius);
	
        return cornerDist;
	}

	
	void destroyDoors()
	{
		// Restarts the level timer and stops the boss branches in objectAI.
		endbossActive = false;
		
		// Scans the whole map, not only the visible part.
		for (int x = 0; x < mapWidth; x++)
		{
			for (int y = 0; y < mapHeight; y++) 
            {
                //if door ..then destroy
                 if (getTileGID2(x, y, 1) == const_IDDoor2) 
                 {
                	 // Each door tile is broken with code 1, so it is cleared, throws pieces and
                	 // plays the sound.
                	 destroyStoneBlock(x, y, 1);
                 }
            }	    			
		}		
	}

	
	/**
	 * Screen coordinates throughout. For each visible, unhit object, shots are tested first and
	 * then the player: jewels and checkpoints, stomps and platforms, item pickups, and damage.
	 * Stomps only set a flag so the bounce is applied once after the loop.
	 */
	void collisionDetection()
	{
		Rectangle playerRect = getPlayerRect();
		boolean bumpOff = false;
		
		int counter = 0;
		
		//LOOP ALL ENEMIES
		while (counter < 255)
		{
			if (objects[counter] != null)
			{
				if (objects[counter].visible == true)
				{
					if (objects[counter].hit != true)
					{
						// typ 2 uses a narrower box (70% wide, 90% high) whose side follows flipX.
						Rectangle r = getObjectRect(counter);
						
						//slingshot
						if (objects[counter].typ == 2)
						{
							//left direction
							r = new Rectangle((int)(objects[counter].positionx + objects[counter].width * 0.3f),(int)objects[counter].positiony,(int)(objects[counter].width * 0.7f),(int)(objects[counter].height * 0.9f));
							
							//right direction
							if (objects[counter].flipX == true)
							{
								r = new Rectangle((int)(objects[counter].positionx),(int)objects[counter].positiony,(int)(objects[counter].width * 0.7f),(int)(objects[counter].height * 0.9f));							
							}
						}						
						
						// Each of the ten shots is tested against the object.
						for (int i = 0; i < 10; i++)
						{
							if (shot[i].visible == true)
							{
								if (shot[i].hit != true)
								{
									//object even able to be killed by a stone?
									if (objects[counter].canBeShot == true && objects[counter].hit != true)
									{								
										// Shots become boxes from their current screen position
										// and size.
										Rectangle r2 = new Rectangle((int)shot[i].positionx, (int)shot[i].positiony, (int)shot[i].width, (int)shot[i].height);
										
										if (r.overlaps(r2) == true)
										{
											// Normal enemies die for 30 points; killFrame types
											// start the three-second fade.
											if (objects[counter].isEndBoss != true)
											{
												playSound(2);
												objects[counter].hit = true;
												
												// animTimer 3 gives two seconds on the death frame
												// and a one-second fade in objectAI.
												if (objects[counter].killFrame != 0)
												{
													objects[counter].animTimer = 3.0f;
												}
												
												shot[i].hit = true;
												shot[i].dy = 0.0f;
												
												score += 30;
												enemiesKilled+=1;
											}
											else
											{
												//endboss -> shot
												shot[i].hit = true;
												shot[i].dy = 0.0f;
											}	
										}
									}
								}
							}
						}
						
						
						// Box objects hurt only when not stunned (status 10); circle objects test
						// their circle, centred at position plus deltaCenterPosition with half
						// their width as radius.
						if ((objects[counter].isCircle != true && r.overlaps(playerRect) == true && objects[counter].status != 10) || 
						(objects[counter].isCircle == true && CircleIntersectsRect(objects[counter].positionx + objects[counter].deltaCenterPositionx,objects[counter].positiony + objects[counter].deltaCenterPositiony,objects[counter].width * 0.5f,playerRect) == true))
						{		
							//JEWEL
							if (objects[counter].typ == 1)
							{
								// Jewels disappear at once.
								playSound(3);
								objects[counter].hit = true;
								objects[counter].visible = false;
								score += 10;
								jewelsCollected+=1;
								bonus ++;
								
								// Example: the 100th jewel takes bonus from 99 to 100, which
								// grants a life and starts over at 0.
								if (bonus > 99)
								{
									playSound(11);
									lives += 1;
									bonus = 0;									
								}								
							}
							else
							{
								//KNET BLACK
								if (objects[counter].typ == 13 || objects[counter].typ == 14)
								{
									// A touched checkpoint becomes typ 14 with four frames and
									// records its ID for the next restart.
									objects[counter].typ = 14;
									objects[counter].numberFrames = 4;
									
									// Touching an older checkpoint moves checkpointHit back to
									// that one.
									checkpointHit = objects[counter].checkpointID;
								}
								else
								{
									//only jump on if player jumps from TOP_TO_BOTTOM
									if (objects[counter].canBeJumpedOn == true && ((objects[counter].isEndBoss != true && imagePlayer.dy < 0) || (objects[counter].isEndBoss == true))
											&& oldPlayerY > (objects[counter].oldPosY + r.height * 0.5f))
									{	
										// barrel or platform ..then surf -> else bump off enemy
										if (objects[counter].typ == 9 || objects[counter].typ == 19)	
										{							
											// A stomp needs canBeJumpedOn, a falling player
											// (bosses excepted) and a previous player world y
											// above the object's previous y plus half its box
											// height. Example: oldPosY 200 and box height 80 need
											// oldPlayerY above 240. Platforms (9, 19) become the
											// ride instead.
											imagePlayer.standingOnPlatform = counter;

											imagePlayer.lockJump = false;
										}
										else
										{												
											// A boss loses one energy per stomp and is stunned for
											// three seconds; while stunned, further stomps and its
											// contact damage are ignored.
											if (objects[counter].isEndBoss == true)
											{
												if (objects[counter].status != 10)
												{
													//ENEMY KILL
													objects[counter].energy -= 1;
													// Also switches the boss's animation and AI into the
													// stunned branch.
													objects[counter].status = 10;	
													objects[counter].disappearTimer = 3.0f;
													objects[counter].dy = 0.0f;
													
													// Example: typ 24 starts with 7 energy, so the
													// seventh stomp kills it for 500 points and opens
													// the doors.
													if (objects[counter].energy == 0)
													{
														playSound(2);												
														score += 500;
														enemiesKilled+=1;
														objects[counter].hit = true;
														
														destroyDoors();
													}
												}
											}
											else
											{
												//ENEMY KILL
												playSound(2);
												objects[counter].hit = true;
												score += 30;
												enemiesKilled+=1;
												
												if (objects[counter].killFrame != 0)
												{
													objects[counter].animTimer = 3.0f;
												}
											}
								
											// Applied once after the loop.
											bumpOff = true;
										}
									}
									else
									{
										// Side contact only matters while playing.
										if (gamestate == 1)
										{
											// Stunned bosses are harmless.
											if (objects[counter].status != 10)
											{
											
												// Items are collected only once fully risen (status
												// 1).
												if (objects[counter].isCollectableItem == true)
												{
													//helmet, stones, special shot
													if (objects[counter].typ == 5 || objects[counter].typ == 6 || objects[counter].typ == 20)
													{
														playSound(7);
														
														if (objects[counter].status == 1)
														{
															objects[counter].hit = true;
															objects[counter].visible = false;															
															
															// typ 5 gives the helmet, typ 6 twenty stones, typ
															// 20 twenty stones plus the special shot.
															if (objects[counter].typ == 5)
															{
																imagePlayer.hasHelmet = true;
															}
															else
															{
																if (objects[counter].typ == 6)
																{
																	numberStones += 20;
																}
																else
																{
																	//picks up stones and special shot															
																	if (objects[counter].typ == 20)
																	{
																		numberStones += 20;
																		imagePlayer.hasSpecialShot = true;
																	}
																}
															}
														}
													}
													else
													{
														//invincible item
														if (objects[counter].status == 1 && objects[counter].typ == 21)
														{
															// typ 21: ten seconds of invincibility.
															objects[counter].hit = true;
															objects[counter].visible = false;		

															imagePlayer.invincibleTimer = 10.0f;
														}
														else
														{
															//power helmet
															if (objects[counter].status == 1 && objects[counter].typ == 22)
															{
																objects[counter].hit = true;
																objects[counter].visible = false;

																// typ 22: fire helmet, which guards against typ 18
																// only.
																imagePlayer.hasFireHelmet = true;
															}
															else
															{
																//power shoes
																if (objects[counter].status == 1 && objects[counter].typ == 23)
																{
																	objects[counter].hit = true;
																	objects[counter].visible = false;

																	imagePlayer.hasFastShoes = true;
																}
															}
														}
														
													}														
												}
												else
												{
													// player killed with enemy
													if (objects[counter].killsPlayer == true && imagePlayer.invincibleTimer <= 0)
													{
														// Damage requires killsPlayer and no invincibility;
														// fire with the fire helmet is harmless. The order
														// matches the spike board, except that each step
														// also removes the fire helmet and fast shoes.
														if (imagePlayer.hasFireHelmet != true || objects[counter].typ != 18)
														{
															// Special shot first.
															if (imagePlayer.hasSpecialShot == true)
															{
																playSound(5);
																
																imagePlayer.hasSpecialShot = false;
																imagePlayer.hasFireHelmet = false;
																imagePlayer.hasFastShoes = false;	
																
																imagePlayer.invincibleTimer = 2.0f;				

																float fx = imagePlayer.positionx + imagePlayer.offsetX + imagePlayer.width * 0.5f;
																float fy = imagePlayer.positiony + imagePlayer.offsetY + imagePlayer.height * 0.8f;
																float dx = generator.nextInt(10) + -30.0f;
																float dy = (generator.nextInt(30) + 150.0f);
																
																newParticle(fx, fy,dx * scaleFactor,dy * scaleFactor,20,1);
															}
															else
															{															
																// Then all stones.
																if (numberStones > 0)
																{
																	playSound(5);
												
																	numberStones = 0;
																	imagePlayer.hasFireHelmet = false;
																	imagePlayer.hasFastShoes = false;	
																	
																	imagePlayer.invincibleTimer = 2.0f;	

																	float fx = imagePlayer.positionx + imagePlayer.offsetX + imagePlayer.width * 0.5f;
																	float fy = imagePlayer.positiony + imagePlayer.offsetY + imagePlayer.height * 0.8f;
																	float dx = generator.nextInt(10) + -30.0f;
																	float dy = (generator.nextInt(30) + 150.0f);
																	
																	newParticle(fx, fy,dx * scaleFactor,dy * scaleFactor,6,1);
																}
																else
																{
																	// Then the helmet.
																	if (imagePlayer.hasHelmet == true)
																	{
																		playSound(5);
																		imagePlayer.hasHelmet = false;
																		imagePlayer.hasFireHelmet = false;
																		imagePlayer.hasFastShoes = false;	
																		
																		imagePlayer.invincibleTimer = 2.0f;	

																		
																		float fx = imagePlayer.positionx + imagePlayer.offsetX + imagePlayer.width * 0.5f;
																		float fy = imagePlayer.positiony + imagePlayer.offsetY + imagePlayer.height * 0.8f;																		
																		float dx = generator.nextInt(10) + -30.0f;
																		float dy = (generator.nextInt(30) + 150.0f);
																		
																		newParticle(fx, fy,dx * scaleFactor,dy * scaleFactor,5,1);
																	}
																	else
																	{
																		// With nothing left, death.
																		playerDieAnimation();
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}			
					}
				}
			}
			
			counter++;
		}	
		
		// A single bounce no matter how many enemies were stomped in this frame.
		if (bumpOff == true)
		{
			bumpOffEnemy();
		}
	}

	void drawPlayer()
	{
		Sprite sprite = mSpritePlayerIdle[0];
        
		// Helmet adds 5 to idle frames and 8 to walk frames.
		int helm = imagePlayer.hasHelmet ? 1 : 0;
		
		int helmetX = 0;
		if (helm == 1) {helmetX = 5;}

        // position
        if (imagePlayer.hit)
        {
        	sprite = mSpritePlayerDead;
        }
        else
        {
	        // Airborne frames only when moving vertically, not on a platform and not on a slope.
	        if (imagePlayer.dy != 0 && imagePlayer.standingOnPlatform == -1 && imagePlayer.isOnSlope != true)
	        {
	            // jump or fall
	        	if (imagePlayer.dy < 0)
	        	{
	        		// dy < 0 (falling) uses index 1; rising uses 0.
	        		sprite = mSpritePlayerJump[1 + 2 * helm];	     	        		
	        	}
	        	else
	        	{
	        		sprite = mSpritePlayerJump[0 + 2 * helm];	     	        		
	        	}
	     	        	
	        }
	        else
	        {
	            //stand or walk
	            if (imagePlayer.dx == 0 && imagePlayer.dy == 0)
	            {
	            	// Idle frame from animFrame, plus 5 with the helmet.
	            	int f = (int)imagePlayer.animFrame;
	            	f += 0;
	            	f += helmetX;
	            	if (f < 0) {f = 0;}
	            	
	            	sprite = mSpritePlayerIdle[f];
	            }
	            else
	            {
	            	if (imagePlayer.dx!=0)
	                {
	            		// Walk frame from animFrame, plus 8 with the helmet.
	            		int f = (int)imagePlayer.animFrame;
		            	f += 0;
		            	f += 8 * helm;
	            		
	            		sprite = mSpritePlayerWalk[f];
	                }
	            }
	        }							
        }
        
        // Size comes from the chosen frame; the height is reduced to 90%. Collision and movement
        // read these values on the next frame.
        imagePlayer.width = sprite.getWidth() * scaleFactor ;
        imagePlayer.height = sprite.getHeight() * scaleFactor* 0.9f ;
        
        // playerWidth is the collision width used by movePlayer and getPlayerRect.
        playerWidth = imagePlayer.width * 0.82f;
              
        Color c = new Color(1,1,1,1);
        
        // Invincibility flicker: random alpha on each frame; the batch colour is reset to white
        // after drawing.
        if (imagePlayer.invincibleTimer > 0)
        {
            float newAlpha = generator.nextFloat();
            c = new Color(1,1,1,newAlpha);
            batch.setColor(c);
        }
              
        // Mirrors the sprite to face the walking direction.
        sprite.setFlip(imagePlayer.flipX, imagePlayer.flipY);

        //center rotation
        batch.draw(sprite,imagePlayer.positionx,imagePlayer.positiony,imagePlayer.width * 0.5f,imagePlayer.height * 0.5f,imagePlayer.width,imagePlayer.height,1,1,imagePlayer.degrees);
                        
        if (imagePlayer.invincibleTimer > 0)
        {  
            batch.setColor(Color.WHITE);
        }
	}

	
	/**
	 * Draws visible objects of one layer. Row typ - 1, column animFrame plus a state offset: typ
	 * 25 stunned +8, typ 27 swooping +8 and stunned +16. Hit objects with killFrame use that
	 * column instead.
	 */
	void drawObjects(int layer)
	{
		// enemy
        Sprite sprite = mSpriteObjects[0][0];
        
        int counter = 0;
        
        //LOOP ALL ENEMIES
	    while (counter < 255)
		{
	        // Layer 1 is drawn behind the tiles and layer 2 in front.
	        if (objects[counter].visible == true && objects[counter].layer == layer)
	        {
	        	int f = 0;
	        	
	        	// typ 24 uses its normal frames in every state.
	        	if (objects[counter].isEndBoss == true && objects[counter].typ == 24)
	        	{
	        		f = 0;
	        	}
	        	else
	        	{
		        	if (objects[counter].isEndBoss == true && objects[counter].typ == 25)
		        	{
		        		if (objects[counter].status == 10)
		        		{
		        			f = 8;
		        		}
		        	}				        		
		        	else
		        	{        		
		        		if (objects[counter].isEndBoss == true && objects[counter].typ == 27)
		        		{
		        			if (objects[counter].status == 1)
			        		{
			        			f = 8;
			        		}
		        			
		        			if (objects[counter].status == 10)
		        			{
		        				f=16;
		        			}
		        		}
		        	}
	        	}
	        	
        		// The state offset moves into the higher frame columns.
        		int g = (int)objects[counter].animFrame + 0;
        		g+=f;
	        	sprite = mSpriteObjects[objects[counter].typ - 1][g];        		
	        	
	        	// Hit enemies with a death frame show it while they fade.
	        	if (objects[counter].hit == true && objects[counter].killFrame != 0)
	        	{
	        		sprite = mSpriteObjects[objects[counter].typ - 1][objects[counter].killFrame];
	        	}  
	        	
	        	// width and height
				objects[counter].width = sprite.getWidth() * scaleFactor;
				objects[counter].height = sprite.getHeight() * scaleFactor;		      
							
				   //normal direction is flip left				
			     if (objects[counter].typ != 10&&objects[counter].typ != 9)
			     {
			    	 // Direction from the horizontal speed; platforms and swinging balls are never
			    	 // flipped.
			    	 if (objects[counter].dx < 0)
			         {
		        		 objects[counter].flipX = true;
			         }
				     else
				     {
				         if (objects[counter].dx > 0)
				    	 {
				    		 objects[counter].flipX = false;
				    	 }
				     }
			     }
			     else
			     {
			    	 objects[counter].flipX = false;
			     }
				
				//draw (special for rope)
				   if (objects[counter].opacity != 0.0f)
				   {
	        		    // Opacity 0 is treated as unset and drawn fully opaque.
	        		    this.batch.setColor(1, 1, 1,objects[counter].opacity / 255.0f);
				   }
				   else
				   {
				       this.batch.setColor(Color.WHITE);
				   }	
				   
				   // The rope is stretched to its length and rotated to follow the swing.
				   if (objects[counter].typ == 12)	
				   {
					   //needs no flipping
					   this.batch.draw(mSpriteRope,objects[counter].positionx - objects[counter].anchorPointx * objects[counter].width * scaleFactor,objects[counter].positiony - objects[counter].length,objects[counter].width * 0.5f,objects[counter].length,objects[counter].width,objects[counter].length,1,1,-objects[counter].degrees,0,0, (int)objects[counter].width, (int)objects[counter].length, false, false);
				   }
				   else
				   {
					   //balloon
					   if (objects[counter].typ == 10)
					   {
						   // Balls rotate around their centre, using the anchor point as offset.
						   this.batch.draw(sprite,objects[counter].positionx - objects[counter].anchorPointx * objects[counter].width,objects[counter].positiony - objects[counter].anchorPointy * objects[counter].height,objects[counter].width * 0.5f,objects[counter].height * 0.5f,objects[counter].width,objects[counter].height,1,1,-objects[counter].degrees);
					   }
					   else
			           {							   	        		   
			        		//Center Rotation								
			        		sprite.setFlip(objects[counter].flipX, objects[counter].flipY);
			        		
			        		// Other objects are drawn with their anchor points and rotation.
			        		this.batch.draw(sprite,objects[counter].positionx - objects[counter].anchorPointx * objects[counter].width * scaleFactor,objects[counter].positiony - (1.0f - objects[counter].anchorPointy) * objects[counter].height * scaleFactor,objects[counter].width * 0.5f,objects[counter].height * 0.5f,objects[counter].width,objects[counter].height,1,1,-objects[counter].degrees);
					   }
				   }
				          		        			          		        			         				
					
				
				//draw energy bar on end boss
	         	if (objects[counter].isEndBoss == true)
	         	{
	         		// Only bosses get a bar. Its fill width is energy / maxEnergy of the texture.
	         		// Example: 3 of 7 shows 43%.
	         		if (objects[counter].energy > 0)
	         		{
	         			//invisible if energy is over
	         			float sx = (1.0f * objects[counter].energy) / (1.0f * objects[counter].maxEnergy);	       		
	         			
	         			this.batch.draw(mSpriteEnergybar2,objects[counter].positionx + objects[counter].width * 0.5f - mSpriteEnergybar1.getWidth() * scaleFactor * 0.5f,objects[counter].positiony + objects[counter].height,mSpriteEnergybar2.getWidth() * scaleFactor * sx * 0.5f,mSpriteEnergybar2.getHeight() * scaleFactor * 0.5f,0,0, (int)(mSpriteEnergybar2.getWidth() * sx), mSpriteEnergybar2.getHeight(), false, false);						  	
	         			
	         			this.batch.draw(mSpriteEnergybar1,(int)(objects[counter].positionx + objects[counter].width * 0.5f - mSpriteEnergybar1.getWidth() * scaleFactor * 0.5f),(int)(objects[counter].positiony + objects[counter].height),(int)(mSpriteEnergybar1.getWidth() * scaleFactor),(int)(mSpriteEnergybar1.getHeight() * scaleFactor));
	         		}
	         	}						
	        }
	        
	        counter++;
		}
        
		  // Resets the batch colour so later draws are not tinted by the last object's opacity.
		  this.batch.setColor(Color.WHITE);
	}

    /**
     * Turns the raw touch flag into press phases and handles menu and dialog buttons. Pattern: a
     * press selects the button under the finger, dragging off it cancels, and release fires the
     * selected button.
     */
    void checkInput(){
		
		
		// Example: first frame held gives 1, next frames give 2, release gives 0.
		if(mouseButtonPressedRightNow==1 )
		{
			if(mouseButtonPressed==0)
				mouseButtonPressed=1;
			else 
				mouseButtonPressed=2;

		}
		else if(mouseButtonPressedRightNow==0)
			mouseButtonPressed=0;
		
		// On the main menu the logos open external pages, chosen by promoMode.
		if(gamestate==0 && menustate==0){
			if(mouseButtonPressed==1 && rectButtonLogoCW1.contains(new Vector2(mousex[0],mousey[0]) )){
				if(promoMode==0) Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.examplestudio.crocsworldrun");
				else Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.examplestudio.crocsworldconstructionkit");
			}
			if(mouseButtonPressed==1 && rectButtonLogoCW3.contains(new Vector2(mousex[0],mousey[0]) )){
				if(promoMode==0) Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.examplestudio.crocsworld3.android");
				else Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.examplestudio.crocsworld"); 
			}
		}
		if(gamestate==1){

			// Pause on press of the settings button.
			if(mouseButtonPressed==1 && rectButtonSettings.contains(new Vector2(mousex[0],mousey[0]) )){
				
				gamestate=5;
				showAds();
				return;
			}

		}
		else if(gamestate==2){
			// When touches overlap, the last matching button wins.
			if(mouseButtonPressed==1){
				for(int i=0;i<numberOfMenuItems;i++)
				{
					if(rectButton[i].contains(new Vector2(mousex[0],mousey[0]) )){
						buttonPressed=i+1;
					}
				}
			}
			// Moving off the button cancels it.
			if(mouseButtonPressed==2 && buttonPressed!=0 ){
				if(!rectButton[buttonPressed-1].contains(new Vector2(mousex[0],mousey[0]) )){
					buttonPressed=0;
				}
			}
			// Release fires the button.
			if(mouseButtonPressed==0 ){
				if(buttonPressed!=0)
					
					if(buttonPressed-1==0)
					{
						
						// Game over only has the level list button.
						gamestate=0;
						menustate=0;
						playMusic(1);

					}

				buttonPressed=0;

			}
		}
		else if(gamestate==3){
			if(mouseButtonPressed==1){
				for(int i=0;i<numberOfMenuItems;i++)
				{
					if(rectButton[i].contains(new Vector2(mousex[0],mousey[0]) )){
						buttonPressed=i+1;
					}
				}
			}
			if(mouseButtonPressed==2 && buttonPressed!=0){
				if(!rectButton[buttonPressed-1].contains(new Vector2(mousex[0],mousey[0]) )){
					buttonPressed=0;
				}
			}
			if(mouseButtonPressed==0 ){
				if(buttonPressed!=0)
					
					switch(buttonPressed-1)
					{
					case 0:
						{
							
							gamestate=0;
							menustate=0;
							playMusic(1);

							break;
						}
					case 1:{
						
						// Replay after a lost life reloads the level; checkpointHit is kept, so
						// the player restarts at the last checkpoint.
						if(lives<0) gamestate=2;
						else	
							{
								loadLevel(mLevel,worldSelected);
								gamestate=1;
								hideAds();
							}

						break;
					}
					case 2:{
						// The video button starts the ad and switches to the level-cleared screen.
						myRequestHandler.showRewardedVideo();
						gamestate=4;
						break;
					}

					}
				buttonPressed=0;

			}
		}
		else if(gamestate==4){

			if(mouseButtonPressed==1){
				for(int i=0;i<numberOfMenuItems;i++)
				{
					if(rectButton[i].contains(new Vector2(mousex[0],mousey[0]) )){
						buttonPressed=i+1;
					}
				}
			}
			if(mouseButtonPressed==2 && buttonPressed!=0 ){
				if(!rectButton[buttonPressed-1].contains(new Vector2(mousex[0],mousey[0]) )){
					buttonPressed=0;
				}
			}
			if(mouseButtonPressed==0 ){
				if(buttonPressed!=0)

					switch(buttonPressed-1)
					{
					case 0://main menu
					{
						
						// Back to the menu saves progress.
						gamestate=0;
						menustate=0;
						stopMusic();
						playMusic(1);
						saveData();
						showAds();

						break;
					}
					case 1://replay
					{
						
						// Replay saves progress, clears items and reloads the level.
						saveData();
						initReplay();
						loadLevel(mLevel,worldSelected);
						gamestate=1;
						hideAds();

						break;
					}
					case 2://next level
					{
						
						saveData();

						// Next level: no checkpoint carried over; after level 30 back to the menu.
						mLevel++;
						checkpointHit=0;
						if(mLevel>30) //30 levels
						{
							
							gamestate=0;
							menustate=0;
							stopMusic();
							playMusic(1);

						}
						else
						{
							loadLevel(mLevel,worldSelected);
							gamestate=1;
							hideAds();
						}

						break;
					}



					}

				buttonPressed=0;
			}
		}
		else if(gamestate==5){
			if(mouseButtonPressed==1){
				for(int i=0;i<numberOfMenuItems;i++)
				{
					if(rectButton[i].contains(new Vector2(mousex[0],mousey[0]) )){
						buttonPressed=i+1;
					}
				}
			}
			if(mouseButtonPressed==2 && buttonPressed!=0){
				if(!rectButton[buttonPressed-1].contains(new Vector2(mousex[0],mousey[0]) )){
					buttonPressed=0;
				}
			}
			if(mouseButtonPressed==0 ){
				if(buttonPressed!=0)

					switch(buttonPressed-1)
					{
					case 0:
					{
						// Sound toggle saves at once.
						mSound=!mSound;
						saveData();
						break;
					}
					case 1:
					{
						// Music toggle in a level restarts the level track if music is on.
						mMusic=!mMusic;
						//stop music
						stopMusic();
						playMusic(2);
						saveData();
						break;
					}

					case 2:
					{
						
						// Level list from pause returns to the main menu.
						gamestate=0;
						menustate=0;
						stopMusic();
						playMusic(1);
						showAds();
						
						break;
					}
					case 3:
					{
						// Replay from pause clears items and reloads the level.
						initReplay();
						loadLevel(mLevel,worldSelected);
						gamestate=1;
						hideAds();


						break;
					}
					case 4:
					{
						// Resume.
						gamestate=1;
						hideAds();

						break;
					}

					}

				buttonPressed=0;

			}
		}

		else if(gamestate==0){
			// Menu buttons work like the dialogs.
			if(mouseButtonPressed==1){
				for(int i=0;i<numberOfMenuItems;i++)
				{
					if(rectButton[i].contains(new Vector2(mousex[0],mousey[0]) )){
						buttonPressed=i+1;
					}
				}
			}
			if(mouseButtonPressed==2){
				if(buttonPressed!=0)
					if(!rectButton[buttonPressed-1].contains(new Vector2(mousex[0],mousey[0]) )){
						buttonPressed=0;
					}
			}
			if(mouseButtonPressed==0){
				if(buttonPressed!=0 && menustate==0)
					switch(buttonPressed-1){
					// Main menu: 0 play → world select, 1 external page, 2 credits, 3 settings, 4
					// and 5 external pages.
					case 0:{
						
						menustate=4;
						break;
					}
					case 1:{
						Gdx.net.openURI("http://www.examplestudio.example/apps/android.php?ref=052"); 
						break;
					}
					case 2:{
						menustate=1;
						break;
					}
					case 3:{
						menustate=2;
						break;
					}
					case 4:{
						Gdx.net.openURI("https://www.facebook.com/examplestudio"); 
						break;
					}
					case 5:{
						Gdx.net.openURI("https://twitter.com/ExampleStudio"); 
						break;	
					}
					default: break;
					}
				else if(buttonPressed!=0 && menustate==4){
					switch(buttonPressed-1){
					case 0:{
						menustate=0;
						break;
					}
					case 1:{
						// Each world starts on page 0 of the level list.
						menustate=3;//level selection
						worldSelected=1;
						page=0;
						break;
					}
					case 2:{
						menustate=3;//level selection
						worldSelected=2;
						page=0;
						break;
					}
					
					default: break;
					}
				}
				else if(buttonPressed!=0 && menustate==1){
					switch(buttonPressed-1){
					case 0:{
						menustate=0;
						break;
					}
					
					default: break;
					}
				}
				else if(buttonPressed!=0 && menustate==2){
					switch(buttonPressed-1){
					case 0:{
						mSound=!mSound;
						saveData();
						break;
					}
					case 1:{
						mMusic=!mMusic;
						//stop music
						stopMusic();
						playMusic(1);
						saveData();
						break;
					}
					case 2:{
						menustate=0;
						break;
					}
					
					}
				}
				else if(buttonPressed!=0 && menustate==3){//level selection
					// Level list: slot 0 back, slot 16 page toggle, slots 1 to 15 levels.
					switch(buttonPressed-1){
					case 0:{
						menustate=4;
						break;
					}                              
					case 16:{
						if(page==1) page=0;
						else page=1;
						break;
					}
					
					}
					// Level = buttonPressed - 1 + page * 15; it opens when progress is at least
					// level - 1. Example: page 1 and buttonPressed 4 give level 18, which needs 17
					// completed.
					if(buttonPressed>1 && buttonPressed<=16){
						if(levelsCompleted[worldSelected]>=buttonPressed-2+page*15) {
							checkpointHit=0;//don't use checkpoint when starting a level
							loadLevel(buttonPressed-1+page*15,worldSelected);
							// Starting from the list resets lives to 2 and clears stones and the
							// helmet.
							lives=2;
							numberStones=0;
							imagePlayer.hasHelmet=false;

							hideAds();
							gamestate=1;
							
							stopMusic();
							playMusic(2);

						}
						
					}
				}
				// Releases the selection after any handled release.
				buttonPressed=0;
			}
		}
	}

	/**
	 * Clears items and counters for a restart; lives and score are kept.
	 */
	void initReplay()//reset when restarting a level
	{
		numberStones=0;
		imagePlayer.hasHelmet=false;
		imagePlayer.hasSpecialShot=false;
		imagePlayer.hasFireHelmet=false;
		imagePlayer.hasFastShoes=false;
		numberStones=0;
		bonus=0;
		jewelsCollected=0;

	}

	
	/**
	 * Saves settings and progress: one key per world for progress, one per star slot from
	 * levelStars0 to levelStars60.
	 */
	void saveData()
	{
		Preferences prefs = Gdx.app.getPreferences("CrocsWorld");
		prefs.putBoolean("mMusic", mMusic);
		prefs.putBoolean("mSound",mSound );
		prefs.putInteger("levelsCompleted", levelsCompleted[1]);
		prefs.putInteger("levelsCompleted2", levelsCompleted[2]);
		
		for(int i=0;i<levelStars.length;i++)
			prefs.putInteger("levelStars"+i, levelStars[i]);
		prefs.flush();
	}

	
	/**
	 * Stops both tracks.
	 */
	void stopMusic()
	{
		music1.stop();
		music2.stop();
	}

	/**
	 * Stops both, then plays the chosen track only when music is on; any other number leaves
	 * silence.
	 */
	void playMusic(int i)
	{
		stopMusic();
		if(mMusic)
			switch(i)
			{
			case 1:music1.play();break;
			case 2:music2.play();break;

			default:break;
			}
	}

	
	/**
	 * Particle sprite by type: 5, 6 and 20 reuse the item sprites; 7 and 8 use particle rows 4 and
	 * 5 with frame typ2 - 1; others use row typ - 1.
	 */
	void drawParticles(){
		Sprite particleSprite=mSpriteParticles[0][0];
		for (int i=0;i<40;i++)
			if (particles[i].visible  ){

				if(particles[i].typ==5)
					particleSprite=mSpriteObjects[4][0];
				else if(particles[i].typ==6)
					particleSprite=mSpriteObjects[5][0];
				else if(particles[i].typ==20)
					particleSprite=mSpriteObjects[19][0];
				else if(particles[i].typ==7 )
					particleSprite=mSpriteParticles[4][particles[i].typ2-1];
				else if(particles[i].typ==8)
					particleSprite=mSpriteParticles[5][particles[i].typ2-1];
				else
					
					particleSprite=mSpriteParticles[particles[i].typ-1][particles[i].typ2-1];
				// Size from the sprite, used by moveParticles to hide it below the screen.
				particles[i].width=particleSprite.getWidth()*scaleFactor;
				particles[i].height=particleSprite.getHeight()*scaleFactor;
				batch.draw(particleSprite, particles[i].positionx , particles[i].positiony , particles[i].width*0.5f, particles[i].height*0.5f, particles[i].width, particles[i].height, 1, 1, particles[i].degrees);

			}
	}

	/**
	 * Shots use the stone sprite, the special one for homing shots (typ 1).
	 */
	void drawShots(){
		for (int i=0;i<10;i++)
			if (shot[i].visible  ){

				shot[i].width=mSpriteStone.getWidth()*scaleFactor;
				shot[i].height=mSpriteStone.getHeight()*scaleFactor;
				if(shot[i].typ==0)
					batch.draw(mSpriteStone, shot[i].positionx , shot[i].positiony , shot[i].width*0.5f, shot[i].height*0.5f, shot[i].width, shot[i].height, 1, 1, shot[i].degrees);
				else 
					batch.draw(mSpriteStone2, shot[i].positionx , shot[i].positiony , shot[i].width*0.5f, shot[i].height*0.5f, shot[i].width, shot[i].height, 1, 1, shot[i].degrees);
			}
	}

	
	/**
	 * Clear colour per worldType, then two parallax layers tiled across the screen.
	 */
	void drawBackground(){
		if(worldType==1)
			Gdx.gl.glClearColor(0.5f, 0.921f, 0.972f, 1);
		else if(worldType==2)
			Gdx.gl.glClearColor(0.149f, 0.239f, 0.608f, 1);
		else if(worldType==3)
			Gdx.gl.glClearColor(0.596f, 0.823f, 0.957f, 1);
		else if(worldType==4)
			Gdx.gl.glClearColor(0.004f, 0.078f, 0.059f, 1);
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		float offsetXTmp=0;
		

		// The far layer scrolls at a tenth of offsetX. Example: offsetX 2000 gives 200; with a
		// 512-pixel sprite 200 % 512 = 200, so the first copy starts at -200 * scaleFactor.
		offsetXParalax1=offsetX/10.0f;
		
        offsetXTmp = 0-(int)(offsetXParalax1%(mSpriteBackground1.getWidth()))*scaleFactor;
        
        
        do 
        {
            batch.draw(mSpriteBackground1, offsetXTmp, 0-offsetY/10.0f,mSpriteBackground1.getWidth()*scaleFactor,mSpriteBackground1.getHeight()*scaleFactor);
            // Copies advance by their width minus 5 pixels, so neighbours overlap by 5.
            offsetXTmp+=mSpriteBackground1.getWidth()*1*scaleFactor-5;
        } while (offsetXTmp<mCanvasWidth);
        

		
		// The near layer scrolls at a fifth of offsetX and is drawn at double size.
		offsetXParalax2=offsetX/5.0f;
	    offsetXTmp = 0-(offsetXParalax2%(mSpriteBackground2.getWidth()))*scaleFactor*scaleFactorBackground2*2;
	    
	    do 
	    {
	        
	    	batch.draw(mSpriteBackground2, offsetXTmp, 0-offsetY/5.0f,mSpriteBackground2.getWidth()*scaleFactor*2*scaleFactorBackground2,mSpriteBackground2.getHeight()*2*scaleFactor*scaleFactorBackground2);
	        
	        offsetXTmp+=mSpriteBackground2.getWidth()*2*scaleFactor*scaleFactorBackground2-5;
	    } while (offsetXTmp<mCanvasWidth);
	    
       

		
	}

	

	
	/**
	 * Draws the visible tiles: layer 2, then decoration, then layer 1 on top. Screen row 13 - j
	 * holds map row tileY + j - 1, so one row above the screen is included for partial scrolls.
	 */
	void drawGameField(){
		Rectangle rectSource = new Rectangle(0, 0, 128, 128);
		// Rows above the screen when offsetY is 0. Example: mapHeight 20, tileWidth 59 and canvas
		// 768 give round(412 / 59) = 7, so rows 7 to 19 fill the screen with row 19 at y 0.
		int areaNumberTmp=(int) Math.round((double)(mapHeight*tileWidth-mCanvasHeight)/tileWidth);
		int tileX=(int) ((offsetX)/tileWidth);
		try
		{
			int tileY=areaNumberTmp-(int)(offsetY/tileWidth);
			int tileGID;
			// One column more on the right and one row more at the top than fit the screen, for
			// partial tiles.
			for(int i=0;i<(int)(mCanvasWidth/(float)(tileWidth))+2;i++)
				for(int j=0;j<(int)(mCanvasHeight/(float)(tileWidth))+1;j++)
				{
					// Layer-2 tiles come from a 10-column tileset of 128-pixel cells.
					tileGID=getTileGID2(i+tileX, tileY+j-1,2);
					//layer 2
					if(tileGID>0)
					{
						
						tileGID-=1;
						// Example: GID 23 becomes index 22, at source x (22 % 10) * 128 = 256 and
						// y (22 / 10) * 128 = 256.
						rectSource.x = (tileGID % 10) * 128;//source x in tileset
						rectSource.y = (tileGID / 10) * 128;
						batch.draw(mSpriteTiles[0], 
								i * tileWidth - offsetX%tileWidth,
								(14-1-j) * tileWidth - offsetY%tileWidth, 
								tileWidth + 1, tileWidth + 1, 
								(int)rectSource.x, (int)rectSource.y, (int)rectSource.width, (int)rectSource.height, false, false);
					}
					
					
					//layer 3 decoration
					tileGID=getTileGID2(i+tileX, tileY+j-1,3);
					if(tileGID>0)
					{
					
						// Decoration GIDs are offset by 120; columns come from decorationWidth /
						// 128. Example: a 1024-pixel texture has 8 columns, so GID 130 becomes
						// index 9 at column 1, row 1.
						tileGID-=120;
						tileGID-=1;
						rectSource.x = (tileGID % (decorationWidth/128)) * 128;//source x in tileset
						rectSource.y = (tileGID / (decorationWidth/128)) * 128;
						
						batch.draw(mSpriteTiles[1], 
									i * tileWidth - offsetX%tileWidth,
									(14-1-j) * tileWidth - offsetY%tileWidth, 
									tileWidth + 1, tileWidth + 1, 
									(int)rectSource.x, (int)rectSource.y, (int)rectSource.width, (int)rectSource.height, false, false);
					}

					//layer 1
					tileGID=getTileGID2(i+tileX, tileY+j-1,1);
					// Layer 1 is drawn last, over the other two layers.
					if(tileGID>0)
					{
						
						tileGID-=1;
						rectSource.x = (tileGID % 10) * 128;//source x in tileset
						rectSource.y = (tileGID / 10) * 128;
						batch.draw(mSpriteTiles[0], 
									i * tileWidth - offsetX%tileWidth,
									(14-1-j) * tileWidth - offsetY%tileWidth, 
									tileWidth + 1, tileWidth + 1, 
									(int)rectSource.x, (int)rectSource.y, (int)rectSource.width, (int)rectSource.height, false, false);
					}

				}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds pools, scales and touch arrays from the canvas size, resets state and loads saved
	 * data before music starts.
	 */
	void initializeVars() {

		generator = new Random();
		// Example: 768 / 13 gives 59.
		tileWidth = (int) (mCanvasHeight / 13f);

		// Fixed pools; the sprite objects stay allocated and are only toggled visible.
		shot = new sprite[10];
		for (int t = 0; t < 10; t++) {
			shot[t] = new sprite();
		}

		objects = new sprite[255];
		for (int t = 0; t < 255; t++) {
			objects[t] = new sprite();
		}

		particles = new sprite[40];
		for (int t = 0; t < 40; t++) {
			particles[t] = new sprite();
		}

		imagePlayer = new sprite();
		mSpriteMenuButtons = new Sprite[50];

		// Art scale; a 768-pixel canvas gives 1.0.
		scaleFactor = mCanvasHeight / 768f;
		scaleFactor320 = (float) (mCanvasHeight / 320f * 0.95);

		// Onscreen buttons array for touch control
		rectButton = new Rectangle[100];
		// Drawn and touch rectangles for the four on-screen buttons, filled by drawHUD.
		rectOnscreenButton = new Rectangle[4];
		rectOnscreenButtonTouch = new Rectangle[4];

		// Start in the main menu.
		gamestate = 0;
		waterDX = 1;
		starBlockDX = 1;

		// Set animation delta for player
		imagePlayer.animDelta = 1;
		levelStars = new int[61];

		mousex = new int[10];
		mousey = new int[10];
		for (int t = 0; t < 10; t++) {
			mousex[t] = 0;
			mousey[t] = 0;
		}
		// -1 means no pointer holds that button.
		hashButton1 = -1;
		hashButton2 = -1;
		hashButton3 = -1;
		hashButton4 = -1;

		// Loads settings before playMusic reads mMusic.
		loadData();
		playMusic(1);
	}

	/**
	 * Defaults: music and sound on, no progress, no stars.
	 */
	private void loadData() {
		 Preferences prefs = Gdx.app.getPreferences("CrocsWorld");
		levelsCompleted = new int[3];

		mMusic = prefs.getBoolean("mMusic", true);
		mSound = prefs.getBoolean("mSound", true);
		levelsCompleted[1] = prefs.getInteger("levelsCompleted", 0);
		levelsCompleted[2] = prefs.getInteger("levelsCompleted2", 0);
		levelStars =new int[61];
			for (int t = 0; t < levelStars.length; t++) {
				// Stars are stored under one key per level, from "levelStars0" to "levelStars60".
				levelStars[t] = prefs.getInteger("levelStars"+t, 0);
			}
		
	}

	/**
	 * Fresh sprites in every slot, so nothing from the previous level survives, and a player reset
	 * for a new level.
	 */
	void initObjects() {
		for (int t = 0; t < 255; t++) {
			objects[t] = new sprite();
		}

		imagePlayer.dy = 0;
		imagePlayer.dx = 0;
		imagePlayer.offsetX = 0;
		imagePlayer.offsetY = 0;
		imagePlayer.hit = false;
		// No platform, since the index would refer to a slot that no longer exists.
		imagePlayer.standingOnPlatform = -1;
		imagePlayer.lockJump = false;
		// Gravity as described for player_acc.
		player_acc = (-1000f * scaleFactor320);
		offsetY = 0;
		offsetX = 0;
		endbossActive = false;
	}

	/**
	 * Order: reset objects, timers and counters; choose worldType; swap textures; set the marker
	 * IDs; decode the map; turn markers into objects; scroll to the player; rebase everything to
	 * the final scroll.
	 */
	void loadLevel(int LevelCounter, int worldSelected) {

		initObjects();

		// 100 seconds per level.
		leveltime = 100;
		numberOfEnemies = 0;
		numberOfJewels = 0;
		jewelsCollected = 0;
		enemiesKilled = 0;

		this.worldSelected = worldSelected;
		// Pick the world type from the world and whether the level number is even
		if (worldSelected == 1) {
			worldType = 1;
			// Example: world 2, level 14 gives worldType 4.
			if (LevelCounter % 2 == 0) {
				worldType = 2;
			}
		} else if (worldSelected == 2) {
			worldType = 3;
			if (LevelCounter % 2 == 0) {
				worldType = 4;
			}
		}

		// The last level's tileset and decoration are released before this level's are loaded.
		if (mSpriteTiles[0] != null) {
			mSpriteTiles[0].dispose();
			mSpriteTiles[1].dispose();
		}
		// Each worldType has its own backgrounds, tileset and decoration.
		if (worldType == 1) {
			mSpriteBackground1 = spriteSheet.createSprite("World_01_BG_01And");
			mSpriteBackground2 = spriteSheet.createSprite("World_01_BG_02And");
			mSpriteTiles[0] = new Texture(Gdx.files.internal("tileset1.png"));
			mSpriteTiles[1] = new Texture(Gdx.files.internal("World_01_Decor.png"));
		} else if (worldType == 2) {
			mSpriteBackground1 = spriteSheet3.createSprite("World02_BG_01And");
			mSpriteBackground2 = spriteSheet.createSprite("World02_BG_02And");
			mSpriteTiles[0] = new Texture(Gdx.files.internal("tileset2.png"));
			mSpriteTiles[1] = new Texture(Gdx.files.internal("World_02_Decor.png"));
		} else if (worldType == 3) {
			mSpriteBackground1 = spriteSheet2.createSprite("World03_BG_01And");
			mSpriteBackground2 = spriteSheet.createSprite("World03_BG_02And");
			mSpriteTiles[0] = new Texture(Gdx.files.internal("tileset3.png"));
			mSpriteTiles[1] = new Texture(Gdx.files.internal("World_03_Decor.png"));
		} else if (worldType == 4) {
			mSpriteBackground1 = spriteSheet2.createSprite("World04_BG_01And");
			mSpriteBackground2 = spriteSheet3.createSprite("World04_BG_02And");
			mSpriteTiles[0] = new Texture(Gdx.files.internal("tileset4.png"));
			mSpriteTiles[1] = new Texture(Gdx.files.internal("World_04_Decor.png"));
		}

		// Used by drawGameField to find the decoration columns.
		decorationWidth = mSpriteTiles[1].getWidth();

		// Load constants
		const_IDPlatform = 5;
		// Marker IDs as described for the const fields.
		const_IDPlatformVert = 15;
		const_IDPlatformHoriz = 16;
		const_IDJewel = 41;
		const_IDSnail = 53;
		const_IDCroc = 42;
		const_IDBee = 52;
		const_IDFish = 51;
		const_IDCrab = 44;
		const_IDFastEnemy = 45;
		const_IDJumper = 46;
		const_IDPoisonBug = 47;
		const_IDHedgehog = 43;
		const_IDSpikeBoard = 25;
		const_IDSpikeball = 26;
		const_IDHinge = 27;
		const_IDCheckpoint = 28;
		const_firstStarBlock = 81;
		const_lastStarBlock = 90;
		const_firstWater = 54;
		const_lastWater = 58;
		const_IDStoneblock = 61;
		const_IDFire = 29;
		const_IDDisappearingTile = 62;
		const_IDSlope1 = 63;
		const_IDSlope2 = 49;
		const_IDSlope2Edge = 59;
		const_IDSlope2LevelTile = 2;
		const_IDStoneShield = 111;
		const_IDStoneFireHelmet = 101;
		const_IDStoneFastShoes = 91;
		const_IDEndBoss1 = 17;
		const_IDEndBoss2 = 18;
		const_IDEndBoss3 = 19;
		const_IDEndBoss4 = 20;
		const_IDDoor1 = 30;
		const_IDDoor2 = 40;

		// Fills mapWidth, mapHeight and gameField; the scan below depends on it.
		loadLevelData(LevelCounter, worldSelected);

		// Checkpoint IDs start again from 1 in this level.
		counterCheckpoint = 0;

		// Column-major scan; markers are cleared after spawning their objects.
		for (int i = 0; i < mapWidth; i++) {
			for (int j = 0; j < mapHeight; j++) {

				if (getTileGID2(i, j, 1) != 0) {
					//Check for items
					if (getTileGID2(i, j, 1) == const_IDStoneFireHelmet) {
						// Item stones keep their tile; gameFieldType records which item they
						// release.
						gameFieldType[i][j][0] = 2;
					}
					if (getTileGID2(i, j, 1) == const_IDStoneFastShoes) {
						gameFieldType[i][j][0] = 3;
					}
					if (getTileGID2(i, j, 1) == const_IDStoneShield) {
						gameFieldType[i][j][0] = 1;
					}

					//Jewels
					if (getTileGID2(i, j, 1) == const_IDJewel) {
						// (i + 0.5) * tileWidth is the column centre; newObject subtracts half a
						// tile, leaving the left edge. Row j's bottom edge is at (mapHeight - j -
						// 1) * tileWidth. Example: mapHeight 20 and j 17 give 2 tiles up.
						newObject(1, (i + 0.5f) * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfJewels++;
					}
					//Bees
					if (getTileGID2(i, j, 1) == const_IDBee) {
						newObject(2, (i + 0.5f) * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Fish
					if (getTileGID2(i, j, 1) == const_IDFish) {
						newObject(3, (i + 0.5f) * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Snail
					if (getTileGID2(i, j, 1) == const_IDSnail) {
						// Snails pass the column's left edge; newObject still subtracts half a
						// tile.
						newObject(4, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Player start position
					if (getTileGID2(i, j, 1) == const_IDCroc) {
						// The player starts half a tile left of the marker column, on the row's
						// bottom edge.
						imagePlayer.positionx = (i - 0.5f) * tileWidth;
						imagePlayer.positiony = (mapHeight - j - 1) * tileWidth;
						// Camera starts at the player's height; positiony becomes screen y 0, and
						// scrollScreen below moves the view so the player sits 40% up the screen.
						offsetY = imagePlayer.positiony;
						imagePlayer.positiony += imagePlayer.offsetY - offsetY;
						imagePlayer.offsetY = offsetY;
						setTileGID(i, j, 1, 0);
					}
					//Checkpoint
					if (getTileGID2(i, j, 1) == const_IDCheckpoint) {
						counterCheckpoint++;
						// IDs start at 1 because counterCheckpoint is incremented first.
						newObject(13, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
					}
					//Hedgehog
					if (getTileGID2(i, j, 1) == const_IDHedgehog) {
						newObject(7, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Crab
					if (getTileGID2(i, j, 1) == const_IDCrab) {
						newObject(8, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Fast enemy
					if (getTileGID2(i, j, 1) == const_IDFastEnemy) {
						newObject(16, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Jumper
					if (getTileGID2(i, j, 1) == const_IDJumper) {
						newObject(17, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					// Poison bug
					if (getTileGID2(i, j, 1) == const_IDPoisonBug) {
						newObject(15, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Fire
					if (getTileGID2(i, j, 1) == const_IDFire) {
						// Fire is placed like jewels.
						newObject(18, (i + 0.5f) * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
					}
					//Disappearing tile
					if (getTileGID2(i, j, 1) == const_IDDisappearingTile) {
						// Disappearing tiles sit slightly higher (0.95 instead of 1).
						newObject(19, (i + 0.5f) * tileWidth, (mapHeight - j - .95f) * tileWidth);
						setTileGID(i, j, 1, 0);
					}
					//Endboss
					if (getTileGID2(i, j, 1) == const_IDEndBoss1) {
						// Bosses count as enemies for the star rating.
						newObject(24, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					if (getTileGID2(i, j, 1) == const_IDEndBoss2) {
						newObject(25, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					if (getTileGID2(i, j, 1) == const_IDEndBoss3) {
						newObject(26, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					if (getTileGID2(i, j, 1) == const_IDEndBoss4) {
						newObject(27, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Horizontal/Vertical Platforms
					if (getTileGID2(i, j, 1) == const_IDPlatform) {
						// A platform covers four tiles from i to i + 3; marker tiles around it
						// decide its motion range.
						int obj = newObject(9, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						// Vertical range from marker tiles above and below in the same column.
						if (getTileGID(i, j + 1, 1) == const_IDPlatformVert
								|| getTileGID(i, j - 1, 1) == const_IDPlatformVert) {
							int t1 = j;
							int t2 = j;
							// Walks the marker chain upward (smaller rows) and downward, clearing
							// each marker.
							while (getTileGID(i, t1 - 1, 1) == const_IDPlatformVert) {
								t1--;
								setTileGID(i, t1, 1, 0);
							}
							while (getTileGID(i, t2 + 1, 1) == const_IDPlatformVert) {
								t2++;
								setTileGID(i, t2, 1, 0);
							}
							// Example: markers two rows above and one below give limits 2 tiles up
							// and 1 tile down in world y; the platform starts moving down.
							objects[obj].limitY1 = objects[obj].positiony + offsetY
									+ tileWidth * Math.abs(j - t1);
							objects[obj].limitY2 = objects[obj].positiony + offsetY
									- tileWidth * Math.abs(j - t2);
							objects[obj].dy = -1;
						}
						else if (getTileGID2(i - 1, j, 1) == const_IDPlatformHoriz
								|| getTileGID2(i + 4, j, 1) == const_IDPlatformHoriz) {
							// Horizontal range from markers left of i or right of i + 3.
							int t1 = i;
							int t2 = i + 3;
							while (getTileGID2(t1 - 1, j, 1) == const_IDPlatformHoriz) {
								t1--;
								setTileGID(t1, j, 1, 0);
							}
							while (getTileGID2(t2 + 1, j, 1) == const_IDPlatformHoriz) {
								t2++;
								setTileGID(t2, j, 1, 0);
							}
							// Limits in world x; the platform starts moving right.
							objects[obj].limitX1 = objects[obj].positionx - tileWidth * Math.abs(i - t1);
							objects[obj].limitX2 = objects[obj].positionx + tileWidth * Math.abs(i - t2);
							objects[obj].dx = 1;
						}
						// Clears the platform's own four tiles.
						setTileGID(i, j, 1, 0);
						setTileGID(i + 1, j, 1, 0);
						setTileGID(i + 2, j, 1, 0);
						setTileGID(i + 3, j, 1, 0);
					}
					//Spiked ball and hinge
					if (getTileGID2(i, j, 1) == const_IDSpikeball) {
						// A spike ball marker needs a hinge marker above it in the same column.
						int t = newObject(10, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						int k = j;
						while (getTileGID2(i, k, 1) != const_IDHinge) {
							k--;
						}
						int h = newObject(11, i * tileWidth, (mapHeight - k - 1) * tileWidth);
						// The swing centre is the hinge's centre; rope length is the rows between
						// them.
						objects[t].startPosX = i * tileWidth + objects[h].width * 0.5f;
						objects[t].startPosY = (mapHeight - k - 1) * tileWidth
								+ objects[h].height * 0.5f;
						objects[t].degrees = 270;
						// animTimer 2.5 starts the ball hanging straight down.
						objects[t].animTimer = 2.5f;
						// The rope shares the swing centre and length.
						h = newObject(12, objects[t].startPosX, objects[t].startPosY);
						objects[t].length = tileWidth * (j - k);
						objects[h].length = tileWidth * (j - k);
					}

					// Place player on last checkpoint
					if (checkpointHit > 0) {
						// With checkpointHit set, each pass moves the player onto the matching
						// checkpoint once it exists, overriding the start marker.
						for (int t = 0; t < objects.length; t++) {
							if (checkpointHit == objects[t].checkpointID) {
								imagePlayer.positionx = objects[t].positionx;
								imagePlayer.positiony = objects[t].positiony;
							}
						}
					}
				}
			}
		}

		// Moves the view to the player; objects are rebased right after.
		scrollScreen();

		// Rebases every object to the final scroll and hides those below the screen.
		for (int j = 0; j < 255; j++) {
			if (objects[j].visible) {

				if (offsetX != objects[j].offsetX) {
					objects[j].positionx += objects[j].offsetX - offsetX;
					objects[j].positiony += 0;
					objects[j].offsetX = offsetX;
				}

				if (offsetY != objects[j].offsetY) {
					objects[j].positionx += 0;
					objects[j].positiony += (objects[j].offsetY - offsetY);
					objects[j].offsetY = offsetY;
				}

				// Make invisible when below the bottom edge
				if (objects[j].typ != 3
						&& objects[j].positiony + objects[j].offsetY < (-objects[j].height)) {
					objects[j].visible = false;
				}
			}

		}
	}

    /**
     * Index of the closest shootable, visible, unhit object strictly inside the screen, measured
     * from a world point to its world position; -1 when none.
     */
    int getNearestEnemy(float x, float y)
    {
        int minIDEnemy = -1;
        double minDistEnemy = 99999;

        for(int i = 0; i < 255; i++)
        {
            if(objects[i] == null)
                continue;

            if(objects[i].canBeShot && objects[i].visible && !objects[i].hit)
            {
                // Only objects on screen can be targeted.
                if(objects[i].positionx <= 0 || objects[i].positionx >= mCanvasWidth)
                    continue;

                if(objects[i].positiony <= 0 || objects[i].positiony >= mCanvasHeight)
                    continue;

                // Euclidean distance in world coordinates.
                double dist = Math.sqrt(Math.pow(x - (objects[i].positionx + objects[i].offsetX), 2) + Math.pow(y - (objects[i].positiony + objects[i].offsetY), 2));
                if(dist < minDistEnemy)
                {
                    minDistEnemy = dist;
                    minIDEnemy = i;
                }
            }
        }

        return minIDEnemy;
    }

    /**
     * Reads level<world>-<level>.tmx. Each layer's data is base64 with four bytes per tile; only
     * the first byte of each entry is kept, so tile IDs range from 0 to 255. Layers: Ebene1 →
     * index 0, Ebene2 → 1, Decoration → 2.
     */
    void loadLevelData(int theLevel, int theWorld)
    {
        // Zero until the map is read.
        mapWidth = mapHeight = 0;

        mLevel = theLevel;

        XmlReader reader = new XmlReader();
        XmlReader.Element root ;
        byte[] mapData, mapData2, mapData3;

        mapData = new byte [100];
        mapData2 = new byte [100];
        mapData3 = new byte [100];

        try {
            // Map size from the first layer's attributes.
            root = reader.parse(Gdx.files.internal("level" + theWorld + "-" + mLevel + ".tmx"));
            mapWidth = Integer.valueOf(root.getChildByName("layer").getAttribute("width"));
            mapHeight = Integer.valueOf(root.getChildByName("layer").getAttribute("height"));
            Gdx.app.log("xml", "MapWidth:" + mapWidth + " - mapHeight:" + mapHeight);

            for (XmlReader.Element elem : root.getChildrenByName("layer")) {
                elem.getChildByName("data").getAttribute("encoding");
                String name = elem.getAttribute("name");
                // Layers are matched by name, ignoring case.
                if (name.equalsIgnoreCase("Ebene1"))
                    mapData = Base64Coder.decode(elem.getChildByName("data").getText());
                else if (name.equalsIgnoreCase("Ebene2"))
                    mapData2 = Base64Coder.decode(elem.getChildByName("data").getText());
                else if (name.equalsIgnoreCase("Decoration"))
                    mapData3 = Base64Coder.decode(elem.getChildByName("data").getText());
            }

            // Both arrays are indexed [x][y][layer].
            gameField = new int[mapWidth][mapHeight][3];
            gameFieldType = new int[mapWidth][mapHeight][3];
            int i, i2;
            for(i = 0; i < mapWidth; i++) {
                for (i2 = 0; i2 < mapHeight; i2++) {
                    // Row-major byte offset. Example: width 100, tile (3, 2) gives byte 3 * 4 + 2
                    // * 400 = 812.
                    gameField[i][i2][0] = mapData[i * 4 + i2 * 4 * mapWidth];
                    gameField[i][i2][1] = mapData2[i * 4 + i2 * 4 * mapWidth];
                    gameField[i][i2][2] = mapData3[i * 4 + i2 * 4 * mapWidth];

                    // Java bytes are signed; adding 256 gives 0 to 255.
                    if(gameField[i][i2][0] < 0)
                        gameField[i][i2][0] += 128 + 128;
                    if(gameField[i][i2][1] < 0)
                        gameField[i][i2][1] += 128 + 128;
                    if(gameField[i][i2][2] < 0)
                        gameField[i][i2][2] += 128 + 128;
                }
            }
        }
        catch (SerializationException e) {
            e.printStackTrace();
        }
        Gdx.app.log("xml", "mapData1.length:" + mapData.length);
    }

    /**
     * Throws from the first free slot: uses one stone, leaves the player's left edge when facing
     * left or its right edge otherwise, and homes in on the nearest enemy when the special shot is
     * held.
     */
    void newShot(float px, float py, boolean isLeft, float theVelX)
    {
        int i;
        // No stones, no shot.
        if(numberStones > 0)
        {
            for(i = 0; i < 10; i++)
            {
                if(!shot[i].visible)
                {
                    numberStones--;
                    // The last stone throws an empty-stone particle.
                    if(numberStones <= 0)
                    {
                        numberStones = 0;
                        newParticle(imagePlayer.positionx + imagePlayer.offsetX + (imagePlayer.width * 0.5f), imagePlayer.positiony + imagePlayer.offsetY + (imagePlayer.height * 0.8f), (-30 + generator.nextInt(10)) * scaleFactor320, (150 +  generator.nextInt(30)) * scaleFactor320, 6, 1);
                    }

                    playSound(10);

                    shot[i].visible = true;
                    shot[i].velX = theVelX;
                    shot[i].positionx = px;

                    // Facing right starts at the right edge.
                    if(!isLeft)
                        shot[i].positionx = px + imagePlayer.width;

                    shot[i].positiony = py;

                    // px and py are world coordinates; clearing the offsets and rebasing turns
                    // them into screen coordinates.
                    shot[i].offsetX = 0;
                    shot[i].offsetY = 0;

                    shot[i].hit = false;

                    shot[i].dy = 0;

                    if(isLeft)
                    {
                        shot[i].dx = -theVelX;
                    }
                    else
                    {
                        shot[i].dx = theVelX;
                    }

                    if(offsetX != shot[i].offsetX)
                    {
                        shot[i].positionx += (shot[i].offsetX - offsetX);
                        shot[i].positiony += 0;
                        shot[i].offsetX = offsetX;
                    }

                    // Homing target stored in typ2; with no target the shot is a normal stone.
                    if(imagePlayer.hasSpecialShot)
                    {
                        shot[i].typ2 = getNearestEnemy(shot[i].positionx + shot[i].offsetX, shot[i].positiony + shot[i].offsetY);

                        if(shot[i].typ2 == -1)
                            shot[i].typ = 0;
                        else
                            shot[i].typ = 1;
                    }
                    else
                    {
                        shot[i].typ = 0;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Moves shots: hit ones fall, homing ones steer, normal ones fly straight and stop at walls.
     * Shots are hidden when 10% off either side or below the screen.
     */
    void moveShots(float theSec)
    {
        float tileYCenter, tileYBottom;
        int tilePosX, tilePosYCenter, tilePosYBottom;
        float minX, maxX, minY, maxY;

        int i;

        for(i = 0; i < 10; i++)
        {
            if(shot[i].visible)
            {
                // A stopped shot falls under gravity.
                if(shot[i].hit)
                {
                    shot[i].dy = shot[i].dy + player_acc * theSec * 0.3f;
                    shot[i].positionx = shot[i].positionx;
                    shot[i].positiony = shot[i].positiony + shot[i].dy * theSec;
                }
                else
                {
                    // Homing picks one of four diagonals by the target's position relative to the
                    // shot.
                    if((shot[i].typ == 1) && (shot[i].typ2 >= 0))
                    {
                        minX = objects[shot[i].typ2].positionx;
                        minY = objects[shot[i].typ2].positiony;
                        maxX = shot[i].positionx;
                        maxY = shot[i].positiony;

                        // Target up and right: half speed on both axes.
                        if((minX >= maxX) && (minY >= maxY))
                        {
                            shot[i].dx = shot[i].velX * 0.5f;
                            shot[i].dy = shot[i].velX * 0.5f;
                        }
                        else if((minX >= maxX) && (minY < maxY))
                        {
                            shot[i].dx = shot[i].velX;
                            shot[i].dy = -shot[i].velX;
                        }
                        else if((minX < maxX) && (minY >= maxY))
                        {
                            shot[i].dx = -shot[i].velX;
                            shot[i].dy = shot[i].velX;
                        }
                        else if((minX < maxX) && (minY < maxY))
                        {
                            shot[i].dx = -shot[i].velX;
                            shot[i].dy = -shot[i].velX;
                        }

                        // Retargets when the current target is hit.
                        if(objects[shot[i].typ2].hit)
                        {
                            shot[i].typ2 = getNearestEnemy(shot[i].positionx + shot[i].offsetX, shot[i].positiony + shot[i].offsetY);
                        }
                    }

                    shot[i].positionx = shot[i].positionx + shot[i].dx * theSec;
                    shot[i].positiony = shot[i].positiony + shot[i].dy * theSec;

                    // Spins 200 degrees per second, direction set by dx.
                    if(shot[i].dx > 0)
                        shot[i].degrees -= (200) * theSec;
                    else
                        shot[i].degrees += (200) * theSec;
                }

                // Block
                tileYCenter = shot[i].positiony + shot[i].offsetY + shot[i].height * 0.1f;
                // Wall probe at 10% and 90% of the shot's height, on its leading edge.
                tileYBottom = shot[i].positiony + shot[i].offsetY + shot[i].height * 0.9f;

                if(shot[i].dx > 0)
                    tilePosX = ((int) (shot[i].positionx + shot[i].offsetX + shot[i].width)) / tileWidth;
                else
                    tilePosX = ((int) ((shot[i].positionx + shot[i].offsetX))) / tileWidth;

                tilePosYCenter =  ((int) (mapHeight * tileWidth - tileYCenter)) / tileWidth;
                tilePosYBottom =  ((int) (mapHeight * tileWidth - tileYBottom)) / tileWidth;

                // Only normal shots stop at walls; homing shots pass through.
                if((getTileGID(tilePosX, tilePosYCenter, 1) != 0) || (getTileGID(tilePosX, tilePosYBottom, 1) != 0))
                {
                    if((shot[i].typ == 0))
                      shot[i].hit = true;
                }

                // Off-screen test only once the shot is rebased to the current scroll.
                if(shot[i].offsetX == offsetX)
                {
                    if(shot[i].positionx > mCanvasWidth * 1.1f || shot[i].positionx < -0.1 * mCanvasWidth || shot[i].positiony < -shot[i].height)
                    {
                        shot[i].visible = false;
                    }
                }

                // Rebases to the current scroll.
                if(offsetX != shot[i].offsetX)
                {
                    shot[i].positionx += (shot[i].offsetX - offsetX);
                    shot[i].positiony += 0;
                    shot[i].offsetX = offsetX;
                }

                if(offsetY != shot[i].offsetY)
                {
                    shot[i].positionx += 0;
                    shot[i].positiony += (shot[i].offsetY - offsetY);
                    shot[i].offsetY = offsetY;
                }
            }
        }
    }

    /**
     * Writes a tile if inside the map and layer 1 to 3; anything else is ignored. Float
     * coordinates are truncated.
     */
    void setTileGID(float x, float y, int theLayer, int theGID)
    {
        if((x >= 0) && (x < mapWidth) && (y >= 0) && (y < mapHeight) && (theLayer >= 1) && (theLayer < 4))
        {
            gameField[(int)x][(int)y][theLayer - 1] = theGID;
        }
    }

    /**
     * Effective layer-1 tile at a point, applying slope and half-tile shapes from the fractional
     * position. Sets tileDiffX to 0 and tileDiffY to the surface offset as side outputs. Outside
     * the map horizontally it returns 1 (solid); above or below it returns 0.
     */
    int getTileGID(float x, float y, int theLayer)
    {
        int buf = 0;

        // Every in-map lookup clears tileDiffX and tileDiffY first.
        if((x >= 0) && (x < mapWidth) && (y >= 0) && (y < mapHeight) && (theLayer >= 1) && (theLayer < 4))
        {
            tileDiffX = 0;
            tileDiffY = 0;

            // Array index is layer - 1.
            int tileID = gameField[(int)x][(int)y][theLayer - 1];

            // Slopes
            if(theLayer == 1)
            {
                // Half-height tiles
                if((tileID >= 22) && (tileID <= 24))
                {
                    // Rows count downwards, so a fraction above 0.5 is the lower half of the cell,
                    // which reads as empty; the upper half reads as solid with a half-tile surface
                    // offset.
                    if((y - ((int)y)) > 0.5)
                        tileID = 0;
                    else
                        tileDiffY = tileWidth * 0.5f;
                }

                // Slope from top left to bottom right
                if((tileID >= const_IDSlope1) && (tileID <= const_IDSlope1 + 3))
                {
                    // Slope1 to Slope1 + 3 start at different heights and fall by a quarter tile
                    // across the cell. Example: Slope1 with x fraction 0.4 gives surface 0.89; a
                    // probe at 0.95 hits, and tileDiffY becomes 0.89 tiles.
                    float addY = (x - ((int)x)) * 0.25f;
                    float diffY = (0.99f - addY);
                    if(tileID == (const_IDSlope1 + 1))
                        diffY = (0.75f - addY);
                    else if(tileID == (const_IDSlope1 + 2))
                        diffY = (0.5f - addY);
                    else if(tileID == (const_IDSlope1 + 3))
                        diffY = (0.25f - addY);
                    // Above the surface the tile reads as empty.
                    if((y - ((int)y)) < diffY)
                        return buf;
                    else
                        tileDiffY = diffY * tileWidth;
                }
                else if((tileID >= const_IDSlope1 + 4) && (tileID <= const_IDSlope1 + 7))
                {
                    // Slope from bottom left to top right
                    float addY = (x - ((int)x)) * 0.25f;
                    // Slope1 + 4 to + 7 rise across the cell. Example: Slope1 + 4 at x fraction
                    // 0.4 gives 0.1.
                    float diffY = 0.74f + addY;
                    if(tileID == (const_IDSlope1 + 6))
                        diffY = 0.5f + addY;
                    else if(tileID == (const_IDSlope1 + 5))
                        diffY = 0.25f + addY;
                    else if(tileID == (const_IDSlope1 + 4))
                        diffY = 0.0f + addY;

                    if((y - ((int)y)) < diffY)
                        return buf;
                    else
                        tileDiffY =  (diffY * tileWidth);
                }
                else if(tileID == const_IDSlope2)
                {
                    // Slope from top to bottom
                    float diffY = (0.99f - (x - ((int) x)));
                    // Slope2 falls a whole tile across the cell.
                    if((y - ((int) y)) < diffY)
                        return buf;
                    else
                        tileDiffY =  (diffY * tileWidth);
                }
                else if(tileID == const_IDSlope2 + 1)
                {
                    // Slope from bottom to top
                    float diffY = ((x - ((int) x)) - 0.01f);
                    // Slope2 + 1 rises a whole tile across the cell, with its offset floored at 0.
                    if((y - ((int) y)) < diffY)
                        return buf;
                    else
                    {
                        if(diffY < 0)
                            diffY = 0;
                        tileDiffY =  (diffY * tileWidth);
                    }
                }
            }
            buf = tileID;
        }
        else if((x >= 0) && (x < mapWidth))
            buf = 0;
        else
            buf = 1;

        // Returns 1 to the left and right of the map, 0 above and below.
        return buf;
    }

    /**
     * Raw tile with no shape logic or side outputs; out-of-range rules as in getTileGID.
     */
    int getTileGID2(float x, float y, int theLayer)
    {
        if((x >= 0) && (x < mapWidth) && (y >= 0) && (y < mapHeight) && (theLayer >= 1) && (theLayer < 4))
        {
            int tileID = gameField[(int)x][(int)y][theLayer - 1];
            return tileID;
        }
        else if((x >= 0) && (x < mapWidth))
        {
            return 0;
        }
        return 1;
    }

    /**
     * First free particle slot gets the particle in world coordinates, rebased to screen; with all
     * slots used nothing is spawned.
     */
    void newParticle(float px, float py, float thedx, float thedy, int theTyp, int theTyp2)
    {
        int i;
        for(i = 0; i < 40; i++)
        {
            if(particles[i].visible)
                continue;

            particles[i].velX = 1;

            particles[i].typ = theTyp;
            particles[i].typ2 = theTyp2;

            // Item particles (5, 6) spin at a tenth of the speed.
            if(theTyp == 5 || theTyp == 6)
                particles[i].velX = 0.1f;

            particles[i].visible = true;
            particles[i].positionx = px;
            particles[i].positiony = py;

            particles[i].offsetX = 0;
            particles[i].offsetY = 0;

            particles[i].hit = false;

            particles[i].dy = thedy;
            particles[i].dx = thedx;

            if(offsetX != particles[i].offsetX)
            {
                particles[i].positionx += (particles[i].offsetX - offsetX);
                particles[i].positiony += 0;
                particles[i].offsetX = offsetX;
            }

            if(offsetY != particles[i].offsetY)
            {
                particles[i].positionx += 0;
                particles[i].positiony += (particles[i].offsetY - offsetY);
                particles[i].offsetY = offsetY;
            }

            break;
        }
    }

    /**
     * Gravity, motion and spin for each particle; hidden below the screen.
     */
    void moveParticles(float theSec)
    {
        int i;
        for(i = 0; i < 40; i++)
        {
            if(particles[i].visible)
            {
                particles[i].dy = particles[i].dy + player_acc * theSec * 0.3f;
                particles[i].positionx = particles[i].positionx + particles[i].dx * theSec;
                particles[i].positiony = particles[i].positiony + particles[i].dy * theSec;

                // Spin direction follows dx; speed 100 degrees per second times velX.
                if(particles[i].dx > 0)
                    particles[i].degrees += (100) * theSec * particles[i].velX;
                else
                    particles[i].degrees -= (100) * theSec * particles[i].velX;

                if(particles[i].positiony < -particles[i].height)
                {
                    particles[i].visible = false;
                }

                if(offsetX != particles[i].offsetX)
                {
                    particles[i].positionx += (particles[i].offsetX - offsetX);
                    particles[i].positiony += 0;
                    particles[i].offsetX = offsetX;
                }

                if(offsetY != particles[i].offsetY)
                {
                    particles[i].positionx += 0;
                    particles[i].positiony += (particles[i].offsetY - offsetY);
                    particles[i].offsetY = offsetY;
                }
            }
        }
    }

    /**
     * Jump: with the button held, height is 210² * scaleFactor320 / 300 ≈ 147 * scaleFactor320,
     * because position moves at 2 * dy. Example: 2.28 gives about 335 pixels, about 5.7 tiles at
     * 59 pixels.
     */
    void jump()
    {
        imagePlayer.dy = scaleFactor320 * 210;
        imagePlayer.standingOnPlatform = -1;
        imagePlayer.lockJump = true;
        imagePlayer.isOnSlope = false;
        playSound(6);
    }


    /**
     * Smaller bounce after a stomp or a hit.
     */
    void bumpOffEnemy()
    {
        imagePlayer.dy = scaleFactor320 * 130;
    }

    /**
     * Keeps the player inside a window: horizontally from 5 tiles to half the screen, vertically
     * from 40% to 60% of the height. The map's right edge clamps horizontal scroll; 0 is the lower
     * limit.
     */
    void scrollScreen()
    {
        // Following to the right stops at the map's right edge.
        if((imagePlayer.positionx + imagePlayer.offsetX) > (offsetX + mCanvasWidth / 2))
        {
            if(offsetX + mCanvasWidth < mapWidth * tileWidth)
                offsetX = imagePlayer.positionx + imagePlayer.offsetX - mCanvasWidth / 2;
            if(offsetX + mCanvasWidth >= mapWidth * tileWidth)
                offsetX = mapWidth * tileWidth - mCanvasWidth;
        }

        // Following upward stops about half a tile before the map's top.
        if((imagePlayer.positiony + imagePlayer.offsetY)> (offsetY + mCanvasHeight * 0.6f))
        {
            if(offsetY + mCanvasHeight + tileWidth * 0.5f < mapHeight * tileWidth)
            {
                offsetY = imagePlayer.positiony + imagePlayer.offsetY - mCanvasHeight * 0.6f;
            }
        }

        // Keeps 5 tiles of space on the left, never below 0.
        if((imagePlayer.positionx + imagePlayer.offsetX) < (offsetX + tileWidth * 5))
        {
            offsetX = imagePlayer.positionx + imagePlayer.offsetX - tileWidth * 5;
            if(offsetX < 0)
                offsetX = 0;
        }

        // Following downward, never below 0.
        if((imagePlayer.positiony + imagePlayer.offsetY) < (offsetY + mCanvasHeight * 0.4f))
        {
            offsetY = imagePlayer.positiony + imagePlayer.offsetY - mCanvasHeight * 0.4f;
            if(offsetY < 0)
                offsetY = 0;
        }
    }

    /**
     * Starts the death once: sound, bounce and hit flag; update calls loseLife when the player
     * leaves the screen.
     */
    void playerDieAnimation()
    {
        if(!imagePlayer.hit)
        {
            playSound(5);
            bumpOffEnemy();
            imagePlayer.hit =true;
            imagePlayer.lockJump = true;
        }
    }


    /**
     * Normalised cubic ease-in.
     */
    float EaseCubicInGetPercentage(float t, float d) {
        return EaseCubicInGetValue(t / d);
    }


    float EaseCubicOutGetPercentage(float t, float d) {
        return EaseCubicOutGetValue(t / d);
    }

    /**
     * Cubic in-out. Example: a quarter of the way gives 0.0625 and three quarters 0.9375.
     */
    float EaseCubicInOutGetPercentage(float t, float d) {
        t /= d;
        if (t < 0.5F) {
            return EaseCubicInGetValue(2F * t) * 0.5F;
        }
        return EaseCubicOutGetValue(2F * t - 1F) * 0.5F + 0.5F;
    }


    /**
     * Takes a life and clears all items; below 0 lives it is game over with an interstitial,
     * otherwise the lost-life dialog.
     */
    void loseLife() {
        playSound(1);
        lives--;
        imagePlayer.hasHelmet = false;
		imagePlayer.hasSpecialShot = false;
		imagePlayer.hasFireHelmet = false;
		imagePlayer.hasFastShoes = false;
		numberStones = 0;
        bonus = 0;
		// showAds passes 1 to the handler.
		showAds();
        if (lives < 0) {
            gamestate = 2;
			showInterstitial();
		} else {
            gamestate = 3;
        }
        // Player stops.
        imagePlayer.dx = 0;
        imagePlayer.dy = 0;
    }

	/**
	 * Fills the first invisible slot with defaults, then type-specific setup; position is rebased
	 * to the current scroll and hidden if below the screen (except typ 3). Returns the slot index.
	 * Width and height come from frame 0 of row typ - 1, so typ must be 1 to 30.
	 */
	int newObject(int typ, float positionx, float positiony) {
		// find the first free (invisible) slot
		int index = 0;
		while (objects[index].visible) {
			index++;
			if (index > 255) DebugWriteline("newObject: Index über 255");
		}

		// A fresh sprite clears any state left by the slot's previous occupant.
		objects[index] = new sprite();
		objects[index].typ = typ;
		objects[index].anchorPointx = 0;
		objects[index].anchorPointy = 0;
		objects[index].killsPlayer = true;
		objects[index].killFrame = 0;
		// Size from the type's first frame.
		objects[index].width = mSpriteObjects[typ - 1][0].getWidth() * scaleFactor;
		objects[index].height = mSpriteObjects[typ - 1][0].getHeight() * scaleFactor;
		objects[index].isCircle = false;
		objects[index].canBeShot = true;
		objects[index].canBeJumpedOn = true;
		objects[index].isCollectableItem = false;
		objects[index].visible = true;
		objects[index].animDelta = 1;
		objects[index].animMirror = false;
		objects[index].hit = false;
		objects[index].anchorPointy = 1F;
		objects[index].layer = 2;
        objects[index].energy = 1;
        objects[index].maxEnergy = 1;
		objects[index].isEndBoss = false;
		// Default 0.2 s per frame.
		objects[index].frameRate = 0.2F;

		// type-specific setup
		switch (typ) {
			// Jewel: circle collision, harmless, cannot be shot.
			case 1:
				objects[index].numberFrames = 11;
				objects[index].dx = 0;
				objects[index].frameRate = 0.05F;
				objects[index].killsPlayer = false;
				objects[index].isCircle = true;
				objects[index].canBeShot = false;
				// Most types receive a column centre and shift left half a tile.
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].deltaCenterPositionx = objects[index].width * 0.5F;
				objects[index].deltaCenterPositiony = objects[index].height * 0.5F;
				break;
			case 7:
				objects[index].numberFrames = 8;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].canBeJumpedOn = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				break;
			case 17:
				objects[index].numberFrames = 8;
				objects[index].dx = 00F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].canBeJumpedOn = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosY = objects[index].positiony;
				objects[index].animMirror = true;
				break;
			case 13:
				objects[index].numberFrames = 1;
				objects[index].dx = 0;
				objects[index].frameRate = 0.3F;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				// Checkpoint ID from the running counter.
				objects[index].checkpointID = counterCheckpoint;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				break;
			case 3:
				objects[index].numberFrames = 8;
				objects[index].layer = 1;
				objects[index].dx = 0;
				objects[index].canBeJumpedOn = false;
				// typ 3 starts one height lower and jumps.
				objects[index].dy = 350F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				break;
			case 24:
				objects[index].numberFrames = 4;
				objects[index].animMirror = true;
				objects[index].frameRate = 0.1F;
				objects[index].status = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isEndBoss = true;
				// Boss energy: typ 24 and 26 have 7, typ 25 and 27 have 5.
				objects[index].energy = 7;
				objects[index].maxEnergy = objects[index].energy;
				break;
			case 27:
				objects[index].numberFrames = 8;
				objects[index].dx = 75F * scaleFactor320;
				objects[index].dy = 100F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].status = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosX = objects[index].positionx;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isEndBoss = true;
				objects[index].energy = 5;
				objects[index].maxEnergy = objects[index].energy;
				break;
			case 25:
				objects[index].numberFrames = 4;
				objects[index].dx = 75F * scaleFactor320;
				objects[index].dy = 50F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].status = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosX = objects[index].positionx;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isEndBoss = true;
				objects[index].energy = 5;
				objects[index].maxEnergy = objects[index].energy;
				break;
			case 18:
				objects[index].numberFrames = 5;
				objects[index].dx = 0;
				objects[index].frameRate = 0.1F;
				objects[index].canBeJumpedOn = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].deltaCenterPositionx = objects[index].width * 0.5F;
				objects[index].deltaCenterPositiony = objects[index].height * 0.5F;
				break;
			case 16:
				objects[index].numberFrames = 6;
				objects[index].dx = -100F * scaleFactor320;
				// typ 16 stores its walking speed in limitX1 for the ledge-falling logic.
				objects[index].limitX1 = objects[index].dx;
				objects[index].frameRate = 0.1F;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				break;
			case 15:
				objects[index].numberFrames = 4;
				objects[index].dx = 100F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].canBeJumpedOn = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosY = objects[index].positiony;
				break;
			case 30:
				objects[index].numberFrames = 0;
				objects[index].dx = 0;
				// typ 30 rises three tiles from one tile below the given y.
				objects[index].dy = 100F * scaleFactor320;
				objects[index].layer = 1;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - tileWidth;
				objects[index].startPosY = objects[index].positiony;
				objects[index].checkpointID = counterCheckpoint;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].canBeJumpedOn = false;
				break;
			case 11:
				objects[index].numberFrames = 0;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				break;
			case 28:
				objects[index].numberFrames = 0;
				objects[index].dx = 0;
				objects[index].dy = 0;
				objects[index].frameRate = 0.05F;
				objects[index].killsPlayer = true;
				objects[index].isCircle = true;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].deltaCenterPositionx = objects[index].width * 0.5F;
				objects[index].deltaCenterPositiony = objects[index].height * 0.5F;
				break;
			case 29:
				objects[index].numberFrames = 0;
				objects[index].dx = 0;
				objects[index].dy = 0;
				objects[index].frameRate = 0.05F;
				objects[index].killsPlayer = true;
				objects[index].isCircle = true;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].deltaCenterPositionx = objects[index].width * 0.5F;
				objects[index].deltaCenterPositiony = objects[index].height * 0.5F;
				break;
			case 9:
				objects[index].numberFrames = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].canBeShot = false;
				objects[index].killsPlayer = false;
				break;
			case 19:
				objects[index].numberFrames = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].canBeShot = false;
				objects[index].killsPlayer = false;
				break;
			case 12:
				objects[index].layer = 1;
				objects[index].numberFrames = 0;
				// Rope anchored at its horizontal centre.
				objects[index].anchorPointx = 0.5F;
				objects[index].anchorPointy = 0;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				break;
			case 26:
				objects[index].numberFrames = 10;
				objects[index].animMirror = true;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].status = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isEndBoss = true;
				objects[index].energy = 7;
				objects[index].maxEnergy = objects[index].energy;
				break;
			case 4:
				objects[index].numberFrames = 7;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].animMirror = true;
				// Death frame column.
				objects[index].killFrame = 7;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				break;
			case 10:
				objects[index].numberFrames = 0;
				objects[index].anchorPointx = 0.5F;
				objects[index].anchorPointy = 0.5F;
				// Ball swings at one unit per second.
				objects[index].dx = 1F;
				objects[index].isCircle = true;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony;
				objects[index].deltaCenterPositionx = 0;
				// Ball collision centre slightly below the anchor.
				objects[index].deltaCenterPositiony = -objects[index].height * 0.1F;
				break;
			case 5:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].canBeJumpedOn = false;
				objects[index].positionx = positionx;
				// Items start one height lower so they rise out of their block.
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 23:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].canBeJumpedOn = false;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 20:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].canBeJumpedOn = false;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 22:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].canBeJumpedOn = false;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 21:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].canBeJumpedOn = false;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 6:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].killsPlayer = false;
				objects[index].canBeJumpedOn = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 2:
				objects[index].numberFrames = 4;
				objects[index].dx = 100F * scaleFactor320;
				objects[index].frameRate = 0.02F;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				break;
			case 8:
				objects[index].numberFrames = 9;
				objects[index].dx = 50F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				// Death frame column.
				objects[index].killFrame = 9;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				break;
			default:
				break;
		}
		// Rebase from world to screen coordinates.
		if (offsetX != objects[index].offsetX) {
			objects[index].positionx = objects[index].positionx + objects[index].offsetX - offsetX;
			objects[index].positiony = objects[index].positiony;
			objects[index].offsetX = offsetX;
		}
		if (offsetY != objects[index].offsetY) {
			objects[index].positionx = objects[index].positionx;
			objects[index].positiony = objects[index].positiony + objects[index].offsetY - offsetY;
			objects[index].offsetY = offsetY;
		}
		// Hidden if below the screen, except typ 3.
		if (objects[index].typ != 3) {
			if (objects[index].positiony + objects[index].offsetY < -objects[index].height)
				objects[index].visible = false;
		}
		return index;
	}


	/**
	 * Centres text on (cx, cy). If it is wider than expectedWidth (> 0) the scale shrinks to fit.
	 * Example: 300 pixels wide with a limit of 240 scales by 0.8. BitmapFont keeps its colour and
	 * scale, so each helper sets both first.
	 */
	public void drawText(String text, int cx, int cy, Color color, BitmapFont font, float scale, int expectedWidth) {
		font.setColor(color);
		font.getData().setScale(scale);
		layout.setText(font, text);
		if (expectedWidth > 0 && layout.width > expectedWidth) {
			scale *= expectedWidth / layout.width;
			font.getData().setScale(scale);
			layout.setText(font, text);
		}
		Vector2 size = new Vector2(layout.width, layout.height);
		font.draw(batch, text, cx - (int) (size.x / 2), cy + (int) (size.y * 0.5F));
	}

	/**
	 * Left edge at cx, vertically centred on cy.
	 */
	public void drawTextLeftAligned(String text, int cx, int cy, Color color, BitmapFont font, float scale) {
		font.setColor(color);
		font.getData().setScale(scale);
		layout.setText(font, text);
		Vector2 size = new Vector2(layout.width, layout.height);
		font.draw(batch, text, cx, cy + (int) size.y / 2);
	}

	/**
	 * Right edge at x, vertically centred on y, shrunk to maxWidth if needed.
	 */
	public void drawTextRightAligned (String text,int x,int y,Color color,BitmapFont font, float size, int maxWidth)
	{
		font.setColor(color);
		font.getData().setScale(size);

		layout.setText(font, text);

		// shrink the text so it fits into maxWidth
		if (maxWidth> 0 && layout.width > maxWidth)
		{
			size= maxWidth/layout.width*size;
			font.getData().setScale(size);
			layout.setText(font, text);
		}

		Vector2 wid= new Vector2(layout.width,layout.height);
		font.draw (batch, text, (int)(x-((int)wid.x)), (y+(int)(wid.y)/2));
	}


//---------------------------------------------------------------------------------------------------------------------------------------------

	void playSound (int theSound)
	{
		// Plays soundEffect[theSound - 1] when sound is on and theSound is 1 to 11.
		if (mSound && theSound>0 && theSound<12)
		{
			soundEffect[theSound-1].play();
		}
	}

	//-----------------------------------------------------------------------------------------

	public void showAds(){
		// showAds passes 1; hideAds 0; showInterstitial 2.
		myRequestHandler.showAds(1);
	}

	public void hideAds(){
		DebugWriteline( "hideAds()");
		myRequestHandler.showAds(0);
	}

	void showInterstitial(){
		myRequestHandler.showAds(2);
	}

//-----------------------------------------------------------------------------------------------

//This section is for the InputProcessor interface

	@Override
	public boolean keyDown(int keycode)
	{
		// Keyboard is ignored; returning false lets other processors see the event.
		return false;
	}

	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

	public boolean keyUp(int keycode)
	{	return false;	}

	public boolean keyTyped (char key)
	{	return false;	}

	/**
	 * Records the press and position; in gamestate 1 checks each on-screen button.
	 */
	public boolean touchDown(int x, int y, int pointer, int button)  {
		mouseButtonPressedRightNow=1;
		mousex[0]=x;
		mousey[0]=mCanvasHeight-y; // screen y runs downwards, game y upwards

		// On-screen buttons only while playing.
		if (gamestate==1)
		{
			// Left: dx is seeded at -0.01 only if left was not already held, so acceleration is
			// not restarted; the pointer is recorded and right is released.
			if (rectOnscreenButtonTouch[0].contains(new Vector2(mousex[0],mousey[0]))) {
				if (hashButton1<0)
					imagePlayer.dx=-0.01f;
				hashButton1 = pointer;
				hashButton2 = -1;
			}
			if (rectOnscreenButtonTouch[1].contains(new Vector2(mousex[0],mousey[0]))) {
				if (hashButton2<0)
					imagePlayer.dx=0.01f;
				hashButton2 = pointer;
				hashButton1 = -1;
			}
			if (rectOnscreenButtonTouch[2].contains(new Vector2(mousex[0],mousey[0]))) {
				// Jump only when allowed (lockJump false).
				if (!imagePlayer.lockJump)
					jump();
				hashButton3 = pointer;
			}
			if (rectOnscreenButtonTouch[3].contains(new Vector2(mousex[0],mousey[0]))) {
				// Shoot from the player's world position, 300 * scaleFactor320 pixels per second,
				// in the facing direction.
				newShot(imagePlayer.positionx+imagePlayer.offsetX,imagePlayer.positiony+imagePlayer.offsetY+imagePlayer.height*0.5f,imagePlayer.flipX,300*scaleFactor320);
				hashButton4 = pointer;
			}
		}
		// Returning false lets other processors see the event.
		return false;
	}

	/**
	 * Releases every button held by this pointer; horizontal motion stops only when neither
	 * direction is still held.
	 */
	public boolean touchUp(int x, int y, int pointer, int button)  {
		mouseButtonPressedRightNow=0;
		// Clears the menu touch position.
		mousex[0]=0;
		mousey[0]=0;
		if (pointer==hashButton1) {
			hashButton1 = -1;
		}
		if (pointer==hashButton2) {
			hashButton2 = -1;
		}
		if (pointer==hashButton3) {
			hashButton3 = -1;
		}
		if (pointer==hashButton4) {
			hashButton4 = -1;
		}
		if (hashButton1<0 && hashButton2<0)
			imagePlayer.dx=0.0f;
		return false;
	}

	/**
	 * Sliding a finger onto a button presses it as a touch would; shooting needs a new touch.
	 */
	public boolean touchDragged(int x, int y, int pointer) {
		mousex[0]=x;
		mousey[0]=mCanvasHeight-y;

		if (gamestate==1) {
			if (rectOnscreenButtonTouch[0].contains(new Vector2(mousex[0],mousey[0]))) {
				if (hashButton1<0)
					imagePlayer.dx=-0.01f;
				hashButton1 = pointer;
				hashButton2 = -1;
			}
			if (rectOnscreenButtonTouch[1].contains(new Vector2(mousex[0],mousey[0]))) {
				if (hashButton2<0)
					imagePlayer.dx=0.01f;
				hashButton2 = pointer;
				hashButton1 = -1;
			}
			if (rectOnscreenButtonTouch[2].contains(new Vector2(mousex[0],mousey[0])))
			{
				if (!imagePlayer.lockJump)
					jump();
				hashButton3=pointer;
			}
		}
		return false;
	}

	/**
	 * Updates the position only.
	 */
	public boolean mouseMoved(int x, int y) {
		mousex[0]=x;
		mousey[0]=(mCanvasHeight-y);
		return false;
	}

//-------------------------------------------------------------------------------------------------------------
//end of input processor
//-------------------------------------------------------------------------------------------------------------

	float EaseCubicOutGetValue(float t)
	{
		// Cubic ease-out (t - 1)³ + 1.
		t--;
		return  t*t*t + 1;
	}

	float EaseCubicInGetValue(float t)
	{
		// Cubic ease-in t³.
		return  t*t*t ;
	}

	public double DegreesToRadians(double degrees)
	{
		// Degrees to radians.
		final double degToRad = Math.PI/180;
		return degrees * degToRad;
	}

	//------------------------------------------------------------------------------------------------------------------------------------------------------------------

	String loaderGetString( String text)
	{
		// All interface strings pass through here and are returned unchanged.
		return text;
	}
}
