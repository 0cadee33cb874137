package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor { 
	SpriteBatch batch;
	int mCanvasHeight;
	int mCanvasWidth;
	int promoMode;
	int gamestate;
	int menustate;
	int mouseButtonPressed;
	int mouseButtonPressedRightNow;
	
	sprite[] particles;
	sprite[] shot;
	int[] mousex;
	int[] mousey;
	float scaleFactor;
	float scaleFactorBackground2;
	sprite imagePlayer;
	Sprite mSpriteBackground1;
	Sprite mSpriteBackground2;
	Sprite mSpriteStone;
	Sprite mSpriteStone2;

	Texture[] mSpriteTiles;
	Sprite[][] mSpriteObjects;
	Sprite[][] mSpriteParticles;
	boolean mMusic;
	boolean mSound;
	Music music1;
	Music music2;
	int[] levelStars;
	int levelsCompleted[];
	int mLevel;
	int numberStones;
	int lives;
	Rectangle rectButtonLogoCW1;
	Rectangle rectButtonLogoCW3;
	int worldSelected;
	int worldType;
	int mapHeight;
	int tileWidth;
	int checkpointHit;
	int decorationWidth;
	int jewelsCollected,bonus;

	Rectangle[] rectButton;
	int buttonPressed;
	int numberOfMenuItems;
	private AdControl myRequestHandler;
    float offsetX,offsetY,offsetXParalax1,offsetXParalax2;
	Rectangle rectButtonSettings;
	int page;

    void checkInput(){
		
		
		// Edge detection for the pointer: 0 means up, 1 means pressed this frame only, and 2 means
		// still held. Values other than 0 or 1 leave the state unchanged.
		if(mouseButtonPressedRightNow==1 )
		{
			if(mouseButtonPressed==0)
				mouseButtonPressed=1;
			else 
				mouseButtonPressed=2;

		}
		else if(mouseButtonPressedRightNow==0)
			mouseButtonPressed=0;
		
		if(gamestate==0 && menustate==0){
			// Only the first pointer is tested, and only on the frame of the press, so holding the
			// finger down opens the link once.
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

			if(mouseButtonPressed==1 && rectButtonSettings.contains(new Vector2(mousex[0],mousey[0]) )){
				
				gamestate=5;
				showAds();
				return;
			}

		}
		else if(gamestate==2){
			// Menu buttons act on release. A press stores the index plus one, with 0 meaning none.
			// Sliding off the button while held cancels it, and lifting the pointer fires it.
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
					
					if(buttonPressed-1==0)
					{
						
						gamestate=0;
						menustate=0;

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

							break;
						}
					case 1:{
						
						// With lives below zero the level is not reloaded and state 2 is shown
						// instead.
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
						
						saveData();
						initReplay();
						loadLevel(mLevel,worldSelected);
						gamestate=1;
						hideAds();

						break;
					}
					case 2://next level
					{
						
						// Progress is saved before mLevel moves on.
						saveData();

						mLevel++;
						checkpointHit=0;
						// Past level 30 there is no next level, so play returns to the main menu.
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
						mSound=!mSound;
						saveData();
						break;
					}
					case 1:
					{
						mMusic=!mMusic;
						//stop music
						stopMusic();
						// Called after the toggle, so it starts nothing when music has just been
						// turned off.
						playMusic(2);
						saveData();
						break;
					}

					case 2:
					{
						
						gamestate=0;
						menustate=0;
						stopMusic();
						playMusic(1);
						showAds();
						
						break;
					}
					case 3:
					{
						initReplay();
						loadLevel(mLevel,worldSelected);
						gamestate=1;
						hideAds();


						break;
					}
					case 4:
					{
						gamestate=1;
						hideAds();

						break;
					}

					}

				buttonPressed=0;

			}
		}

		else if(gamestate==0){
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
				// These branches are an else-if chain on menustate, so a release that switches
				// menus is not handled a second time by the new menu's branch in the same frame.
				if(buttonPressed!=0 && menustate==0)
					switch(buttonPressed-1){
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
						playMusic(2);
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
					switch(buttonPressed-1){
					case 0:{
						menustate=4;
						break;
					}                              
					// The seventeenth button flips between the two pages of level buttons.
					case 16:{
						if(page==1) page=0;
						else page=1;
						break;
					}
					
					}
					// Buttons 2 to 16 stand for 15 levels per page. On page 1, button 3 loads
					// level 17 and needs levelsCompleted of at least 16, so a level unlocks once
					// the one before it is done.
					if(buttonPressed>1 && buttonPressed<=16){
						if(levelsCompleted[worldSelected]>=buttonPressed-2+page*15) {
							checkpointHit=0;//don't use checkpoint when starting a level
							loadLevel(buttonPressed-1+page*15,worldSelected);
							// Starting from the selection screen resets lives and stones. A replay
							// through initReplay keeps lives.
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
				// Cleared after every release, whether or not a button fired.
				buttonPressed=0;
			}
		}
	}
	/**
	 * Takes away power-ups and the level's score counters. Lives and checkpointHit are left
	 * unchanged.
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
	
	void saveData()
	{
		Preferences prefs = Gdx.app.getPreferences("CrocsWorld");
		prefs.putBoolean("mMusic", mMusic);
		prefs.putBoolean("mSound",mSound );
		// Only worlds 1 and 2 are stored, matching the worldSelected values set in the world menu.
		prefs.putInteger("levelsCompleted", levelsCompleted[1]);
		prefs.putInteger("levelsCompleted2", levelsCompleted[2]);
		
		for(int i=0;i<levelStars.length;i++)
			prefs.putInteger("levelStars"+i, levelStars[i]);
		// Put calls are only written to storage on flush.
		prefs.flush();
	}
	
	void stopMusic()
	{
		music1.stop();
		music2.stop();
	}
	void playMusic(int i)
	{
		// Both tracks are stopped first so that at most one plays. Numbers other than 1 and 2 just
		// stop the music.
		stopMusic();
		if(mMusic)
			switch(i)
			{
			case 1:music1.play();break;
			case 2:music2.play();break;

			default:break;
			}
	}
	
	void drawParticles(){
		Sprite particleSprite=mSpriteParticles[0][0];
		// Only the first 40 slots are drawn. Type 5, 6 and 20 use rows 4, 5 and 19 of
		// mSpriteObjects. Type 7 and 8 use particle rows 4 and 5, and every other type uses
		// particle row typ-1. typ2 counts from 1.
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
				// The size is taken again on every draw because the sprite can change with typ.
				// Rotation is about the centre.
				particles[i].width=particleSprite.getWidth()*scaleFactor;
				particles[i].height=particleSprite.getHeight()*scaleFactor;
				batch.draw(particleSprite, particles[i].positionx , particles[i].positiony , particles[i].width*0.5f, particles[i].height*0.5f, particles[i].width, particles[i].height, 1, 1, particles[i].degrees);

			}
	}
	void drawShots(){
		for (int i=0;i<10;i++)
			if (shot[i].visible  ){

				// Both shot kinds are sized from mSpriteStone.
				shot[i].width=mSpriteStone.getWidth()*scaleFactor;
				shot[i].height=mSpriteStone.getHeight()*scaleFactor;
				if(shot[i].typ==0)
					batch.draw(mSpriteStone, shot[i].positionx , shot[i].positiony , shot[i].width*0.5f, shot[i].height*0.5f, shot[i].width, shot[i].height, 1, 1, shot[i].degrees);
				else 
					batch.draw(mSpriteStone2, shot[i].positionx , shot[i].positiony , shot[i].width*0.5f, shot[i].height*0.5f, shot[i].width, shot[i].height, 1, 1, shot[i].degrees);
			}
	}
	
	void drawBackground(){
		// Any other worldType keeps the clear colour that was set before.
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
		

		// Layer one scrolls at a tenth of the camera speed and layer two at a fifth, which gives
		// the parallax depth.
		offsetXParalax1=offsetX/10.0f;
		
        offsetXTmp = 0-(int)(offsetXParalax1%(mSpriteBackground1.getWidth()))*scaleFactor;
        
        
        do 
        {
            // Each copy overlaps the last by 5 pixels so no seam shows between repeats.
            offsetXTmp+=mSpriteBackground1.getWidth()*1*scaleFactor-5;
        } while (offsetXTmp<mCanvasWidth);
        

		
		offsetXParalax2=offsetX/5.0f;
	    // The modulo wraps the offset into one image width, so the first copy starts at or left of
	    // x 0. The do-while draws at least one copy.
	    offsetXTmp = 0-(offsetXParalax2%(mSpriteBackground2.getWidth()))*scaleFactor*scaleFactorBackground2*2;
	    
	    do 
	    {
	        
	    	batch.draw(mSpriteBackground2, offsetXTmp, 0-offsetY/5.0f,mSpriteBackground2.getWidth()*scaleFactor*2*scaleFactorBackground2,mSpriteBackground2.getHeight()*2*scaleFactor*scaleFactorBackground2);
	        
	        offsetXTmp+=mSpriteBackground1.getWidth()*2*scaleFactor*scaleFactorBackground2-5;
	    } while (offsetXTmp<mCanvasWidth);
	    
       

		
	}
	

	
	void drawGameField(){
		Rectangle rectSource = new Rectangle(0, 0, 128, 128);
		// This is the number of tile rows above the screen when the view is at the bottom of the
		// map. For example, 20 rows of 64 px on an 832 px canvas gives (1280-832)/64 = 7.
		int areaNumberTmp=(int) Math.round((double)(mapHeight*tileWidth-mCanvasHeight)/(double)(tileWidth));
		int tileX=(int) ((offsetX)/tileWidth);;
		try
		{
			int tileY=areaNumberTmp-(int)(offsetY/tileWidth);
			int tileGID;
			// One extra column and one extra row cover the tiles that are only partly on screen.
			for(int i=0;i<(int)(mCanvasWidth/(float)(tileWidth))+2;i++)
				for(int j=0;j<(int)(mCanvasHeight/(float)(tileWidth))+1;j++)
				{
					// Layer 2 is drawn first, then decoration, then layer 1 on top.
					tileGID=getTileGID2(i+tileX, tileY+j-1,2);
					//layer 2
					if(tileGID>0)
					{
						
						// A GID of 0 means empty, so GIDs start at 1. The tileset has 10 tiles of
						// 128 px per row, so GID 23 becomes index 22 at source (256, 256).
						tileGID-=1;
						rectSource.x = (tileGID % 10) * 128;//source x in tileset
						rectSource.y = (tileGID / 10) * 128;
						// Drawing one pixel larger closes the gaps between tiles that come from
						// float offsets.
						batch.draw(mSpriteTiles[0], 
								i * tileWidth - offsetX%tileWidth,
								(14-1-j) * (int)(tileWidth) - offsetY%tileWidth, 
								tileWidth + 1, tileWidth + 1, 
								(int)rectSource.x, (int)rectSource.y, (int)rectSource.width, (int)rectSource.height, false, false);
					}
					
					
					//layer 3 decoration
					tileGID=getTileGID2(i+tileX, tileY+j-1,3);
					if(tileGID>0)
					{
					
						// Decoration GIDs come after the first 120 tileset entries. Its columns
						// per row are decorationWidth/128.
						tileGID-=120;
						tileGID-=1;
						rectSource.x = (tileGID % (decorationWidth/128)) * 128;//source x in tileset
						rectSource.y = (tileGID / (decorationWidth/128)) * 128;
						
						batch.draw(mSpriteTiles[1], 
									i * tileWidth - offsetX%tileWidth,
									(14-1-j) * (int)(tileWidth) - offsetY%tileWidth, 
									tileWidth + 1, tileWidth + 1, 
									(int)rectSource.x, (int)rectSource.y, (int)rectSource.width, (int)rectSource.height, false, false);
					}

					//layer 1
					tileGID=getTileGID2(i+tileX, tileY+j-1,1);
					if(tileGID>0)
					{
						
						tileGID-=1;
						rectSource.x = (tileGID % 10) * 128;//source x in tileset
						rectSource.y = (tileGID / 10) * 128;
						batch.draw(mSpriteTiles[0], 
									i * tileWidth - offsetX%tileWidth,
									(14-1-j) * (int)(tileWidth) - offsetY%tileWidth, 
									tileWidth + 1, tileWidth + 1, 
									(int)rectSource.x, (int)rectSource.y, (int)rectSource.width, (int)rectSource.height, false, false);
					}

				}
		}
		catch (Exception e) {
			// Any exception ends the drawing of the field for this frame, and only the stack trace
			// is printed.
			e.printStackTrace();
		}
	}
	
    
}
