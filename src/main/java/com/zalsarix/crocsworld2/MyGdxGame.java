package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import java.util.Random;

/**
 * ApplicationAdapter supplies the create, render and dispose lifecycle. Touch and key callbacks
 * arrive only once this instance is set as the input processor.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {
    
    //Hashstring button
    int hashButton1;
    int hashButton2;
    int hashButton3;
    int hashButton4;
    
    int    mCanvasWidth;
    int    mCanvasHeight;
	
    int numberOfJewels;
    int numberOfEnemies;
	int jewelsCollected;
    long score;
	
    int     lives;
    float   leveltime;
    int     checkpointHit;
    int     counterCheckpoint;
    float   player_acc;
    /**
     * Both stay null until allocated, so any lookup before a level is built throws.
     */
    int[][][] gameField, gameFieldType;
    sprite[]  objects;
    sprite[]  shot;
    sprite[]  particles;
    float     nextRubyUpdate;
    boolean   endbossActive;
    int       gamestate;
    int       bonus;
    int       enemiesKilled;
    int[]     levelStars;
    int[]     levelsCompleted;
    int       worldSelected;
    int       worldType;
    int       mLevel;
    
    float   offsetXParalax1;
    float   offsetXParalax2;
    float   offsetX;
    float   offsetY;
    float   scaleFactor;
    float   scaleFactor320;
    float   scaleFactorBackground2;
    
    float   oldPlayerX;
    float   oldPlayerY;
    
    /**
     * Set to 0 explicitly. The other int fields also start at 0 by default.
     */
    int page = 0;
    
    int buttonPressed;
    int mouseButtonPressed;
    int mouseButtonPressedRightNow;
    int mousex[], mousey[]; // Wo beginnt und endet eine Geste...?
    
    float       playerWidth;
    int         mapWidth;
    int         mapHeight;
    int         tileWidth;
    int         decorationWidth;
    
    float     tileDiffX;
    float     tileDiffY;
    
    private Random generator;
    
    int         numberStones = 0;
    
    //Communication with the parent system to show ads
    private  AdControl myRequestHandler;
    
    // Input on-screen-buttons
    Rectangle[] rectOnscreenButton, rectOnscreenButtonTouch;
    
    // Buttons
    int numberOfMenuItems;
    Rectangle[] rectButton;
    Rectangle rectButtonLogoCW1, rectButtonLogoCW3, rectButtonSettings, rectButtonAndroid, rectButtoniOS;
    
    // Soundlevels
    boolean mMusic, mSound;
    
    int oldMenustate;
    
    // Sound handling
    int musicIsPlaying;
    
    int menustate;
    
    // Preloaded water- and starblock-GID
    int starBlockGID;
    int starBlockDX;
    
    int waterGID;
    int waterDX;
    
    // Object type IDs
    int const_IDCroc;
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
    /**
     * Boxed, so this starts as null rather than false, and using it in a condition before it is
     * assigned throws a NullPointerException on unboxing.
     */
    Boolean bitmapFont;
    /**
     * Reused to measure text before drawing, which avoids allocating a layout per frame.
     */
    GlyphLayout layout;
    
    // Sound
    Sound[]   soundEffect;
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
    
    int promoMode;
    
    // Sprite (tiles)
    Texture[] mSpriteTiles;
    // Logos
    Texture mSpriteLogoCW3, mSpriteLogoCW1, mSpriteLogoCWR, mSpriteLogoCWCK, mSpriteLogoAds;
    
    // Sprite (background)
    Texture mSpriteBackground;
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
    Texture mSpriteEnergybar2;
    
    // Sprite (buttons)
    Sprite mSpriteButtonL, mSpriteButtonR, mSpriteButtonO, mSpriteButtonS;
    Sprite[] mSpriteMenuButtons;
    
    // Sprite (levels)
    Sprite mSpriteGUIButtonLevelRuins, mSpriteGUIButtonLevelEgypt, mSpriteGUIButtonLevelDesert, mSpriteGUIButtonLevelSwamp;
    Sprite mSpriteGUIButtonLevelLocked;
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
    Sprite mSpriteGUIDisplayboard;
    Sprite mSpriteGUIStone, mSpriteGUIStone2;
    Sprite mSpriteGUIShield, mSpriteGUIFirehelmet, mSpriteGUIFastShoe;
    Sprite mSpriteGUIVideoText;
    Sprite mSpriteGUIButtonOn, mSpriteGUIButtonOff;
    Sprite mSpriteGUIButtonPlay , mSpriteGUIButtonMenu, mSpriteGUIButtonSettings;
    Sprite mSpriteGUIButtonReplay, mSpriteGUIButtonLevellist, mSpriteGUIButtonNextLevel, mSpriteGUIButtonVideo, mSpriteGUIButtonCredits;
    Sprite mSpriteGUIButtonTwitter, mSpriteGUIButtonFacebook, mSpriteGUIButtonBack;
    Sprite mSpriteGUIButtonBackward, mSpriteGUIButtonForward;
    
    /**
     * SpriteBatch, TextureAtlas, Texture, BitmapFont, Sound and Music hold native resources and
     * must be disposed. Sprites cut from an atlas share its texture and stop drawing correctly
     * once that atlas is disposed.
     */
    SpriteBatch batch;
    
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
     * Only stores the handler, without a null check. Textures, atlases, fonts and the batch need
     * the GL context, which libGDX provides from create() on, so nothing graphical can be built
     * here.
     */
    public MyGdxGame(AdControl requestHandler)
    {
        myRequestHandler = requestHandler;
    }
}
