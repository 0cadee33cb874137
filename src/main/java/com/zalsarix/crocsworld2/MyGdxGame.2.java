package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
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

/**
 * Entry point for the libGDX application; it also takes its own input events. create() loads every
 * atlas, texture, font and sound up front, so any missing file or region shows up at startup
 * rather than mid-game.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor{
	SpriteBatch batch;

	//DEFINE SPRITES
	TextureAtlas spriteSheet;
	TextureAtlas spriteSheet2;
	TextureAtlas spriteSheet3;
    Texture mSpriteTiles[];
    Sprite mSpritePlayerIdle[], mSpritePlayerWalk[], mSpritePlayerJump[], mSpritePlayerDead;
    /**
     * A jagged animation table: the first index is the object type, the second is the frame.
     * Unloaded frames are null.
     */
    Sprite mSpriteObjects[][];
	Sprite mSpriteParticles[][];
    Sprite mSpriteSplashscreen, mSpriteTitle, mSpriteStone, mSpriteStone2;
	Sprite mSpriteGUILives, mSpriteGUITime, mSpriteGUIStone, mSpriteGUIStone2, mSpriteGUIDiamond, mSpriteGUIButtonMenu;
	Sprite mSpriteGUIShield, mSpriteGUIFirehelmet, mSpriteGUIFastShoe, mSpriteGUICollectableBox;
	Sprite mSpriteGUIWhiteCircle, mSpriteGUIBlackCircle;
	Sprite mSpriteGUIButtonPlay, mSpriteGUIButtonOn, mSpriteGUIButtonOff, mSpriteGUIButtonLevellist, mSpriteGUIButtonReplay, mSpriteGUIDisplayboard ;
	Sprite mSpriteGUIButtonCredits, mSpriteGUIButtonSettings, mSpriteGUIButtonTwitter, mSpriteGUIButtonFacebook, mSpriteGUIButtonBack;
	Sprite mSpriteGUIButtonLevelSwamp, mSpriteGUIButtonLevelRuins, mSpriteGUIButtonLevelEgypt, mSpriteGUIButtonLevelDesert, mSpriteGUIButtonLevelLocked, mSpriteGUIButtonLevel0Stars, mSpriteGUIButtonLevel1Stars;
	Sprite mSpriteGUIButtonLevel2Stars, mSpriteGUIButtonLevel3Stars, mSpriteButtonL, mSpriteButtonR, mSpriteButtonO, mSpriteButtonS, mSpriteWorldSelect1, mSpriteWorldSelect2;
	Sprite mSpriteGUIButtonNextLevel, mSpriteGUIButtonForward, mSpriteGUIButtonBackward, mSpriteGUIButtonVideo;
	Sprite mSpriteGUIStar, mSpriteGUIStarBlank, mSpriteGUIVideoText;
	Texture mSpriteBackground, mSpriteRope, mSpriteEnergybar2, mSpriteLogoAds, mSpriteLogoCW1, mSpriteLogoCW3, mSpriteLogoCWCK, mSpriteLogoCWR;
	Sprite mSpriteEnergybar1;

	BitmapFont Font1, Font2;
	Color textColor1;
	Color textColor2;
	GlyphLayout layout;
	int mCanvasWidth;
	int mCanvasHeight;

	float scaleFactorBackground2;
	Music music1, music2;
	Sound[] soundEffect;

	@Override
	public void create () {
		// LOG_DEBUG is the most verbose level. It also lets through the info-level Gdx.app.log
		// calls made at the end of create() and in DebugWriteline, which would be dropped if the
		// level were lowered to LOG_ERROR or LOG_NONE.
		Gdx.app.setLogLevel(Gdx.app.LOG_DEBUG); // Enables loggin so we can output errormessages
		batch = new SpriteBatch();
		// Each atlas owns the textures its sprites point into, so the atlases must outlive every
		// Sprite created from them. A missing pack file throws here and create() stops before
		// anything below is set.
		spriteSheet = new TextureAtlas("texture.txt");
		spriteSheet2 = new TextureAtlas("texture2.txt");
		spriteSheet3 = new TextureAtlas("texture3.txt");
		// The canvas size is read once, at create time.
		mCanvasWidth = Gdx.graphics.getWidth();
		mCanvasHeight = Gdx.graphics.getHeight(); // Set the canvas size to whatever our device size is to get the most optimal size
		//UI
		mSpriteSplashscreen = spriteSheet.createSprite("sprakelsoft");
		// TextureAtlas.createSprite returns null when no region has that name. A misspelled region
		// name does not fail here; it only fails later, when that sprite is used.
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
		// The field names do not follow the region numbers: Swamp is 1, Ruins is 2, Desert is 3
		// and Egypt is 4. Renaming regions or fields must keep this pairing.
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
		// Unlike energybar1, which is a Sprite into the atlas, this and the other Textures below
		// are loaded from standalone PNGs. Each one owns its own GPU texture, apart from the
		// atlases.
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
		// The rope is loaded twice: once as this standalone Texture, and once as atlas region
		// "object12-1" in mSpriteObjects[11][0].
		mSpriteRope = new Texture(Gdx.files.internal("object12-1.png"));
		mSpriteTitle = spriteSheet.createSprite("title");
		// A scale of 1 leaves the background at its natural size.
		scaleFactorBackground2 = 1;

		// TILES
		mSpriteTiles = new Texture[2];

		// PLAYER
		mSpritePlayerIdle = new Sprite[10];
		// Two groups of five frames are stored back to back. Region "playeridleG-F" lands at index
		// (G-1)*5 + (F-1); for example, "playeridle2-3" is at 1*5 + 2 = 7. Walk uses the same
		// layout with groups of eight, and jump uses groups of two.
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
		// Index = (group-1)*2 + (frame-1), so "playerjump2-1" is at 2.
		mSpritePlayerJump = new Sprite[4];
		mSpritePlayerJump[0] = spriteSheet.createSprite("playerjump1-1");
		mSpritePlayerJump[1] = spriteSheet.createSprite("playerjump1-2");
		mSpritePlayerJump[2] = spriteSheet.createSprite("playerjump2-1");
		mSpritePlayerJump[3] = spriteSheet.createSprite("playerjump2-2");
		// Index = (group-1)*8 + (frame-1), so "playerwalk2-1" is at 8.
		mSpritePlayerWalk = new Sprite[16];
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
		// In this row and in row 7, the last filled slot holds a separate "dead" region instead of
		// another numbered frame. It sits at index 7 here and at index 9 in row 7.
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
		// This animation is split across two atlases. Frames 0-12 come from spriteSheet2 and
		// frames 13-17 from spriteSheet, so playing it through switches textures, and each half
		// must stay in the atlas it is read from here.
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
		// Both colours start as opaque white. They are separate instances, so changing one in
		// place does not change the other.
		textColor1 = new Color(1,1,1,1);
		textColor2 = new Color(1,1,1,1);

		//SOUND EFFECTS
		soundEffect = new Sound[11];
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
		music1.setLooping(true);
		music2 = Gdx.audio.newMusic(Gdx.files.internal("music2.mp3"));
		music2.setLooping(true);

		// Logs the canvas size read above. This only shows because of the log level set at the
		// start of create().
		Gdx.app.log("create", "Width:" + mCanvasWidth + " - Height:" + mCanvasHeight);
		// From here on, this object receives the touch and key callbacks declared by
		// InputProcessor.
		Gdx.input.setInputProcessor(this);
		layout = new GlyphLayout();
		// Both calls come after every asset above has been assigned, so the sprites, sounds and
		// fonts exist by the time they run. Keep this pair last in create().
		initializeVars();
		loadLevel(1,1);
	}

	/**
	 * Logs under the tag "Debug" at info level. Output appears only while the application log
	 * level is LOG_INFO or higher.
	 */
	void DebugWriteline(String text) {
		Gdx.app.log("Debug", text);
	}
}
