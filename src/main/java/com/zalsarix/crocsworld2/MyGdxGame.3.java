package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

	SpriteBatch batch;

	//Level parameters
	int numberOfJewels;
	int numberOfEnemies;
	int jewelsCollected;
	int enemiesKilled;

	//Canvas size
	int mCanvasWidth;
	int mCanvasHeight;

	//GUI variables
	float scaleFactor;
	Color textColor1;
	Color textColor2;
	BitmapFont Font1;
	BitmapFont Font2;

	//Buttons GUI
	Sprite [] mSpriteMenuButtons;

	/**
	 * This array runs parallel to mSpriteMenuButtons: slot i holds the hit area and slot i the
	 * sprite. Level select fills slots 0..16, so both need at least 17 entries.
	 */
	Rectangle[] rectButton;

	//Elements GUI main menu
	Texture mSpriteBackground;
	Sprite mSpriteTitle;

	Sprite mSpriteGUIButtonPlay;

	Texture mSpriteLogoAds;
	Texture mSpriteLogoCW1;
	Texture mSpriteLogoCWR;
	Texture mSpriteLogoCW3;
	Texture mSpriteLogoCWCK;

	Rectangle rectButtonLogoCW1;
	Rectangle rectButtonLogoCW3;

	Sprite mSpriteGUIButtonFacebook;
	Sprite mSpriteGUIButtonTwitter;
	Sprite mSpriteGUIButtonNextLevel;
	Sprite mSpriteGUIButtonReplay;
	Sprite mSpriteGUIButtonSettings;
	Sprite mSpriteGUIButtonCredits;
	Sprite mSpriteGUIButtonForward;
	Sprite mSpriteGUIButtonBackward;
	Sprite mSpriteGUIButtonBack;

	Sprite mSpriteGUIButtonOn;
	Sprite mSpriteGUIButtonOff;

	//Elements GUI level select
	Sprite mSpriteGUIButtonLevelDesert;
	Sprite mSpriteGUIButtonLevelEgypt;
	Sprite mSpriteGUIButtonLevelLocked;
	Sprite mSpriteGUIButtonLevelRuins;
	Sprite mSpriteGUIButtonLevelSwamp;

	Sprite mSpriteGUIButtonLevel0Stars;//Level without stars
	Sprite mSpriteGUIButtonLevel1Stars;//Level with one star
	Sprite mSpriteGUIButtonLevel2Stars;//Level with two stars
	Sprite mSpriteGUIButtonLevel3Stars;//Level with three stars


	//Elements GUI world select
	Sprite mSpriteWorldSelect1;
	Sprite mSpriteWorldSelect2;

	//Elements GUI Levellist
	Sprite mSpriteGUIWhiteCircle;
	Sprite mSpriteGUIBlackCircle;
	Sprite mSpriteGUIButtonLevellist;

	//Elements GUI Displayboard
	Sprite mSpriteGUIDisplayboard;//Board behind the in-game dialogs

	//Elements GUI LevelFinish
	Sprite mSpriteGUIStarBlank;
	Sprite mSpriteGUIStar;
	Sprite mSpriteGUIButtonVideo;
	Sprite mSpriteGUIVideoText;

	//Variables GUI
	int mLevel;
	/**
	 * This indexes levelsCompleted; worlds 1 and 2 are the ones laid out here.
	 */
	int worldSelected;

	/**
	 * Only 0 and 1 are used. Page 1 shows levels 16-30.
	 */
	int page;

	//Progression

	boolean mMusic;

	boolean mSound;

	int[] levelsCompleted;//Used for the progression of the player in the game. The index refers to the worldnumber
	//while at the number itself the last level that was completed is saved.

	int[] levelStars;//Amount of stars for each level completed.

	private AdControl myRequestHandler;

	int promoMode;

	//States
	int gamestate;
	/**
	 * 0 main menu, 1 credits, 2 settings, 3 level select, 4 world select. This is only read while
	 * gamestate is 0 or 100.
	 */
	int menustate;

	@Override
	public void render() {

		// State is advanced before any drawing, so this frame renders the updated state.
		update();

		batch.begin();

		// Both 0 and 100 render the menu, selected by menustate. Every other value renders the
		// level, with overlays for 2 (game over), 3 (life lost), 4 (cleared) and 5 (pause).
		if (gamestate==0 || gamestate==100)//GAMESTATE: Mainmenu, update and render
		{
			//Render here:

			//Background
			batch.draw(mSpriteBackground,0,0,mCanvasWidth,mCanvasHeight);

			//Title
			batch.draw(mSpriteTitle,(int)(mCanvasWidth*0.5f-mSpriteTitle.getWidth()*scaleFactor*0.5f),(int)(mCanvasHeight-mSpriteTitle.getHeight()*scaleFactor*1.2f),(int)(mSpriteTitle.getWidth()*scaleFactor),(int)(mSpriteTitle.getHeight()*scaleFactor));

			// The bottom row of buttons sits at 120 px times scaleFactor; for example, at
			// scaleFactor 2 that is y=240.
			int buttonY = (int)(120*scaleFactor);

			if (menustate==0)//Main menu (start up screen)
			{
				//Credits

				rectButton[2] = new Rectangle((int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor*0.2f),
						(int)(buttonY),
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
						(int)(buttonY),
						(int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor),
						(int)(mSpriteGUIButtonCredits.getHeight()*scaleFactor));

				mSpriteMenuButtons[4] = mSpriteGUIButtonFacebook;


				//Twitter

				rectButton[5] = new Rectangle((int)(mCanvasWidth-mSpriteGUIButtonCredits.getWidth()*scaleFactor*1.2f),
						(int)(buttonY),
						(int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor),
						(int)(mSpriteGUIButtonCredits.getHeight()*scaleFactor));

				mSpriteMenuButtons[5] = mSpriteGUIButtonTwitter;

				// This is the vertical gap between the bottom of the title and the bottom button
				// row, and buttonStartY is its midpoint. Example: canvas height 720, title 100 px
				// after scaling, so the title sits at y=600; with the row at y=120 the gap is 480
				// and buttonStartY is 360.
				int buttonPlayHeight = (int)(mCanvasHeight-mSpriteTitle.getHeight()*scaleFactor*1.2f- rectButton[2].y);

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

				if (promoMode==0)
				{
					// The logo is drawn at 1.2 times its size and centred in the margin left of
					// Play: half of Play's x, minus half of the scaled logo width.
					rectButtonLogoCW1 = new Rectangle((int)(rectButton[0].x/2-mSpriteLogoCW1.getWidth()*scaleFactor*0.6f),
							(int)(buttonStartY-mSpriteGUIButtonOn.getHeight()*0.1f*scaleFactor),
							(int)(mSpriteLogoCW1.getWidth()*scaleFactor*1.2f),
							(int)(mSpriteLogoCW1.getHeight()*scaleFactor*1.2f));

					batch.draw(mSpriteLogoCWR,rectButtonLogoCW1.x,rectButtonLogoCW1.y,rectButtonLogoCW1.width,rectButtonLogoCW1.height);

					// This is the mirror image on the right: Play's right edge plus half the left
					// margin.
					rectButtonLogoCW3 = new Rectangle((int)(rectButton[0].x+rectButton[0].width+rectButton[0].x/2-mSpriteLogoCW3.getWidth()*scaleFactor*0.6f),
							(int)(buttonStartY-mSpriteGUIButtonOn.getHeight()*0.1f*scaleFactor),
							(int)(mSpriteLogoCW3.getWidth()*scaleFactor*1.2f),
							(int)(mSpriteLogoCW3.getHeight()*scaleFactor*1.2f));

					batch.draw(mSpriteLogoCW3,rectButtonLogoCW3.x,rectButtonLogoCW3.y,rectButtonLogoCW3.width,rectButtonLogoCW3.height);

				}
				else
				{
					// The CWCK logo is drawn at 1.0 scale, so it is offset by half its width
					// instead of 0.6.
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

				// rectButton and mSpriteMenuButtons are rebuilt on every frame for the current
				// screen. The count passed here covers slots 0..5 set above.
				drawMenu(6);

				//Promobox
				batch.draw(mSpriteLogoAds,rectButton[1].x,rectButton[1].y,mSpriteLogoAds.getWidth()*scaleFactor*0.5f,mSpriteLogoAds.getHeight()*scaleFactor*0.5f);

				drawText(loaderGetString("Play!"),(int)(mCanvasWidth*0.5f),(int)(rectButton[0].y+rectButton[0].height*0.5f),textColor2,Font2,scaleFactor*1.0f,(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor*0.9f));

				drawText(loaderGetString("Other games!"),(int)(mCanvasWidth*0.5f),(int)(rectButton[1].y+rectButton[1].height*0.5f),textColor2,Font2,scaleFactor*0.8f,(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor*0.9f));


			}
			else if (menustate==1)//Credits
			{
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
				rectButton[0] = new Rectangle((int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor*0.2f),(int)(buttonY),(int)(mSpriteGUIButtonCredits.getWidth()*scaleFactor),(int)(mSpriteGUIButtonCredits.getHeight()*scaleFactor));

				mSpriteMenuButtons[0] = mSpriteGUIButtonBack;

				//Display the buttons

				drawMenu(1);

			}
			else if (menustate==2)//Settings
			{
				// This reads rectButton[2] as an earlier frame left it, before it is reassigned
				// below. Both the main menu and this screen put that slot at buttonY, so the
				// vertical layout matches the main menu.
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

				// The sprite defaults to On and is swapped when the flag is off. The text is drawn
				// after drawMenu so it lands on top of the button.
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

				for(int j=0; j<5;j++)
				{
					for(int i=0; i<3;i++)
					{
						// Five columns (j) by three rows (i), fifteen levels per page. Page 0
						// holds levels 1-15 and page 1 holds 16-30. The slot index subtracts
						// page*15, so slots 1..15 are always the level cells, slot 0 is Back and
						// slot 16 is the page arrow. Example: page 1, i=2, j=4 gives level 30 in
						// slot 15.
						int tmpLevelNumber = i*5+j+1+(page*15);

						Sprite tmpSpriteGUIButtonLevelLocked = mSpriteGUIButtonLevelLocked;

						// A level is unlocked once the level before it is completed, so level 1 is
						// open whenever levelsCompleted is 0 or more. Only worlds 1 and 2 have
						// themed sprites; in any other world an unlocked cell keeps the locked
						// sprite.
						if (levelsCompleted[worldSelected]>=tmpLevelNumber-1)
						{
							if (worldSelected==1)//Ruins + Swamp
							{
								if (tmpLevelNumber%2==0)
								{
									tmpSpriteGUIButtonLevelLocked = mSpriteGUIButtonLevelRuins;
								}
								else
								{
									tmpSpriteGUIButtonLevelLocked = mSpriteGUIButtonLevelSwamp;
								}
							}
							else if (worldSelected==2)//Egypt + Desert
							{
								if (tmpLevelNumber%2==0)
								{
									tmpSpriteGUIButtonLevelLocked = mSpriteGUIButtonLevelEgypt;
								}
								else
								{
									tmpSpriteGUIButtonLevelLocked = mSpriteGUIButtonLevelDesert;
								}
							}
						}


						// Columns are 1.2 cell widths apart, so five columns span 4*1.2+1 = 5.8
						// widths, and starting 2.9 widths left of centre centres the grid. Rows
						// step downward by 1.2 heights. Each cell is sized from its own sprite, so
						// the grid stays aligned only while all level sprites share one size.
						rectButton[tmpLevelNumber-(page*15)] = new Rectangle((int)(mCanvasWidth*0.5f-tmpSpriteGUIButtonLevelLocked.getWidth()*2.9f*scaleFactor+j*1.2f*tmpSpriteGUIButtonLevelLocked.getWidth()*scaleFactor),
								(int)(levelButtonHeight-tmpSpriteGUIButtonLevelLocked.getHeight()*1.2f*i*scaleFactor),
								(int)(tmpSpriteGUIButtonLevelLocked.getWidth()*scaleFactor),
								(int)(tmpSpriteGUIButtonLevelLocked.getHeight()*scaleFactor));

						mSpriteMenuButtons[tmpLevelNumber-(page*15)] = tmpSpriteGUIButtonLevelLocked;
					}
				}
				Rectangle rectCircle1 = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIBlackCircle.getWidth()*scaleFactor*1.5f),(buttonY),(int)(mSpriteGUIBlackCircle.getWidth()*scaleFactor),(int)(mSpriteGUIBlackCircle.getHeight()*scaleFactor));
				Rectangle rectCircle2 = new Rectangle((int)(mCanvasWidth*0.5f+mSpriteGUIBlackCircle.getWidth()*scaleFactor*0.5f),(buttonY),(int)(mSpriteGUIBlackCircle.getWidth()*scaleFactor),(int)(mSpriteGUIBlackCircle.getHeight()*scaleFactor));

				// The two page dots swap colours between pages. Any page value other than 1 is
				// laid out as page 0.
				if (page==1)
				{
					batch.draw(mSpriteGUIBlackCircle,rectCircle1.x,rectCircle1.y,rectCircle1.width,rectCircle1.height);
					batch.draw(mSpriteGUIWhiteCircle,rectCircle2.x,rectCircle2.y,rectCircle2.width,rectCircle2.height);

					// On page 1 the backward arrow goes left of slot 6, the first column of the
					// middle row, and is centred on that row.
					rectButton[16]= new Rectangle((int)(rectButton[6].x-mSpriteGUIButtonLevelRuins.getWidth()*1.2f*scaleFactor),
							(int)(rectButton[6].y+rectButton[6].height*0.5f-mSpriteGUIButtonForward.getHeight()*0.5f*scaleFactor),
							(int)(mSpriteGUIButtonForward.getWidth()*scaleFactor),(int)(mSpriteGUIButtonForward.getHeight()*scaleFactor));

					mSpriteMenuButtons[16]=mSpriteGUIButtonBackward;

				}
				else
				{
					batch.draw(mSpriteGUIBlackCircle,rectCircle2.x,rectCircle2.y,rectCircle2.width,rectCircle2.height);
					batch.draw(mSpriteGUIWhiteCircle,rectCircle1.x,rectCircle1.y,rectCircle1.width,rectCircle1.height);

					// On page 0 the forward arrow goes right of slot 10, the last column of the
					// middle row. Its right edge sits 2.2 cell widths from that cell's left edge.
					rectButton[16]= new Rectangle((int)(rectButton[10].x+mSpriteGUIButtonLevelRuins.getWidth()*2.2f*scaleFactor-mSpriteGUIButtonForward.getWidth()*1.0f*scaleFactor),
							(int)(rectButton[10].y+rectButton[10].height*0.5f-mSpriteGUIButtonForward.getHeight()*0.5f*scaleFactor),
							(int)(mSpriteGUIButtonForward.getWidth()*scaleFactor),(int)(mSpriteGUIButtonForward.getHeight()*scaleFactor));

					mSpriteMenuButtons[16]=mSpriteGUIButtonForward;

				}

				// This count covers slots 0..16: Back, fifteen levels and the arrow.
				drawMenu(17);//Don't forget to put amount of menu buttons +1 (back button)

				//Text (Draw ontop of the menu)

				for(int j=0; j<5;j++)
				{
					for(int i=0; i<3;i++)
					{
						// This value has no page offset, so it is the slot index; every lookup by
						// level number adds page*15.
						int tmpLevelNumber = i*5+j+1;


						Sprite tmpSpriteGUIButtonLevelLockedX = mSpriteGUIButtonLevel0Stars;

						// levelStars must have room for index 30.
						if (levelStars[tmpLevelNumber+(page*15)]==1)
						{
							tmpSpriteGUIButtonLevelLockedX = mSpriteGUIButtonLevel1Stars;
						}else if (levelStars[tmpLevelNumber+(page*15)]==2)
						{
							tmpSpriteGUIButtonLevelLockedX = mSpriteGUIButtonLevel2Stars;
						}else if (levelStars[tmpLevelNumber+(page*15)]==3)
						{
							tmpSpriteGUIButtonLevelLockedX = mSpriteGUIButtonLevel3Stars;
						}

						// Labels use the form world-level, for example "2-17" for world 2, level
						// 17.
						if(levelsCompleted[worldSelected]>=tmpLevelNumber+(page*15)-1)//Only playable levels get a number
						{
							drawText(worldSelected + "-" + (tmpLevelNumber+(page*15)),(int)(rectButton[tmpLevelNumber].x+rectButton[tmpLevelNumber].width*0.5f),(int)(rectButton[tmpLevelNumber].y+rectButton[tmpLevelNumber].height*0.5f+rectButton[tmpLevelNumber].height*0.15f),textColor2,Font2,scaleFactor*0.8f,0);
						}

						// The star overlay is drawn for every cell, locked or not, after drawMenu,
						// so it sits on top of the cell sprite.
						batch.draw(tmpSpriteGUIButtonLevelLockedX,(int)rectButton[tmpLevelNumber].x,(int)rectButton[tmpLevelNumber].y,(int)(tmpSpriteGUIButtonLevelLockedX.getWidth()*scaleFactor),(int)(tmpSpriteGUIButtonLevelLockedX.getHeight()*scaleFactor));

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


				// levelsCompleted holds the last level completed, so it is shown as progress out
				// of 30: two pages of 15.
				drawText(levelsCompleted[1] + "/30",(int)(rectButton[1].x+rectButton[1].width*0.5f),(int)(rectButton[1].y+rectButton[1].height*0.15f),textColor2,Font2,scaleFactor*1.0f,0);


				drawText(levelsCompleted[2] + "/30",(int)(rectButton[2].x+rectButton[2].width*0.5f),(int)(rectButton[2].y+rectButton[2].height*0.15f),textColor2,Font2,scaleFactor*1.0f,0);


			}


		}
		else//GAMESTATE: Level
		{
			//render here:

			drawBackground();
			// Draw order sets layering: each call paints over the ones before it, and the dialogs
			// below are painted over the HUD.
			drawObjects(1);
			drawGameField();
			drawParticles();
			drawObjects(2);
			drawShots();
			drawPlayer();
			drawHUD();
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
				// rewardedVideo availability is checked on every frame, so the third button
				// appears as soon as a video becomes ready. When it does, the two-button layout
				// computed above is replaced by three buttons at -0.3, 0 and +0.3 board widths.
				// Otherwise only slots 0 and 1 are drawn.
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


				// Level 30 and above counts as the end of the world and shows the finished text
				// instead of the level number.
				if (mLevel>=30)
				{
					winningText = loaderGetString("Game Finished!");
				}

				//Text
				drawText(winningText,(int)(mCanvasWidth*0.5f),(int)(mCanvasHeight*0.6f),textColor2,Font2,scaleFactor*1.0f,(int)(mSpriteGUIDisplayboard.getWidth()*scaleFactor*0.9f));

				// Star rectangles use the sprite width for both sides, so the stars are drawn
				// square. The middle star sits 0.1 board heights higher than the outer two.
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

				if((numberOfJewels-jewelsCollected)>numberOfJewels*0.1f)
				{
					starsEarned = 2;
				}

				if((numberOfEnemies-enemiesKilled)>numberOfEnemies*0.1f)
				{
					starsEarned -= 1;
				}


				// Since starsEarned is at least 1, the first star is always filled.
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


				// On the last level the Next button is dropped, and Level list and Replay are
				// moved into a pair spaced symmetrically 0.1 board widths either side of centre.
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
				if (starsEarned>levelStars[mLevel])//Store max stars
				{
					levelStars[mLevel] = starsEarned;
				}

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
				rectButton[0] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIButtonOn.getWidth()*scaleFactor*0.5f),(int)(pauseButtonPosY),(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor),(int)(mSpriteGUIButtonOn.getHeight()*scaleFactor));

				mSpriteMenuButtons[0] = mSpriteGUIButtonOn;

				// This string is the sound label and belongs to button 0; txtSound below carries
				// the music label for button 1.
				String txtMusic = loaderGetString("Sound: On");

				if (mSound==false)
				{
					mSpriteMenuButtons[0] = mSpriteGUIButtonOff;
					txtMusic = loaderGetString("Sound: Off");
				}


				//Music
				//New rectange
				rectButton[1] = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUIButtonOn.getWidth()*scaleFactor*0.5f),(int)(mCanvasHeight*0.6f-mSpriteGUIButtonOn.getHeight()*scaleFactor*0.7f),(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor),(int)(mSpriteGUIButtonOn.getHeight()*scaleFactor));

				mSpriteMenuButtons[1] = mSpriteGUIButtonOn;


				String txtSound = loaderGetString("Music: On");

				if (mMusic==false)
				{
					mSpriteMenuButtons[1] = mSpriteGUIButtonOff;
					txtSound = loaderGetString("Music: Off");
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

				drawMenu(5);

				//Text
				drawText(txtMusic,(int)(mCanvasWidth*0.5f),(int)(rectButton[0].y+rectButton[0].height*0.5f),textColor2,Font2,1.0f*scaleFactor,(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor*0.9f));
				drawText(txtSound,(int)(mCanvasWidth*0.5f),(int)(rectButton[1].y+rectButton[1].height*0.5f),textColor2,Font2,1.0f*scaleFactor,(int)(mSpriteGUIButtonOn.getWidth()*scaleFactor*0.9f));


			}

		}


		batch.end();
	}

}
