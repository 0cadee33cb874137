package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

	SpriteBatch batch;
	private AdControl myRequestHandler;

	boolean	mSound; //true if in sound mode

	int mCanvasHeight;

	int gamestate;

	int[] mousex;
	int[] mousey;

	Rectangle[] rectOnscreenButtonTouch;
	int mouseButtonPressedRightNow;

	GlyphLayout layout;

	float scaleFactor320;
	sprite imagePlayer;

	//-----------------------------------------------------------------------------------
	// pointer currently holding each on-screen button (left, right, jump, shoot), -1 if none
	int hashButton1;
	int hashButton2;
	int hashButton3;
	int hashButton4;

//-----------------------------------------------------------------------------------

	Sound[] soundEffect;

	public void drawTextRightAligned (String text,int x,int y,Color color,BitmapFont font, float size, int maxWidth)
	{
		font.setColor(color);
		font.getData().setScale(size);

		layout.setText(font, text);

		// shrink the text so it fits into maxWidth
		if (maxWidth> 0 && layout.width > maxWidth)
		{
			// Scale in proportion to the overflow, e.g. maxWidth 100, measured width 200 and size
			// 2 give size 1; the text is then measured again.
			size= (float)((float)maxWidth/(float)layout.width)*size;
			font.getData().setScale(size);
			layout.setText(font, text);
		}

		Vector2 wid= new Vector2(layout.width,layout.height);
		font.draw (batch, text, (int)(x-((int)wid.x)*size), (y+(int)(wid.y)/2* size));
	}


//---------------------------------------------------------------------------------------------------------------------------------------------

	void playSound (int theSound)
	{
		// Sound numbers run from 1 to 11 and map to soundEffect[0] to [10]; any other value plays
		// nothing.
		if (mSound && theSound>0 && theSound<12)
		{
			soundEffect[theSound-1].play();
		}
	}

	//-----------------------------------------------------------------------------------------

	public void showAds(){
		// showAds takes 1 to show, 0 to hide and 2 for an interstitial.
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
		return false;
	}
	public boolean scrolled(int amount)
	{
		return false;
	}

	public boolean keyUp(int keycode)
	{	return false;	}

	public boolean keyTyped (char key)
	{	return false;	}

	public boolean touchDown(int x, int y, int pointer, int button)  {
		mouseButtonPressedRightNow=1;
		mousex[0]=x;
		mousey[0]=mCanvasHeight-y; // screen y runs downwards, game y upwards

		if (gamestate==1)
		{
			if (rectOnscreenButtonTouch[0].contains(new Vector2(mousex[0],mousey[0]))) {
				// dx is set only when this button was not already held, so moving a finger within
				// it does not reset the speed.
				if (hashButton1<0)
					imagePlayer.dx=-0.01f;
				hashButton1 = pointer;
				// Left and right exclude each other: taking one releases the other.
				hashButton2 = -1;
			}
			if (rectOnscreenButtonTouch[1].contains(new Vector2(mousex[0],mousey[0]))) {
				if (hashButton2<0)
					imagePlayer.dx=0.01f;
				hashButton2 = pointer;
				hashButton1 = -1;
			}
			if (rectOnscreenButtonTouch[2].contains(new Vector2(mousex[0],mousey[0]))) {
				// A touch on the jump button is ignored while the player's jump is locked.
				if (!imagePlayer.lockJump)
					jump();
				hashButton3 = pointer;
			}
			if (rectOnscreenButtonTouch[3].contains(new Vector2(mousex[0],mousey[0]))) {
				// Shooting is handled only on touch down, so sliding a finger onto this button
				// does not fire.
				newShot(imagePlayer.positionx+imagePlayer.offsetX,imagePlayer.positiony+imagePlayer.offsetY+imagePlayer.height*0.5f,imagePlayer.flipX,300*scaleFactor320);
				hashButton4 = pointer;
			}
		}
		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button)  {
		mouseButtonPressedRightNow=0;
		mousex[0]=0;
		mousey[0]=0;
		// Only buttons held by this pointer are released; other fingers keep theirs.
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
		// Horizontal movement stops only once neither direction button is held.
		if (hashButton1<0 && hashButton2<0)
			imagePlayer.dx=0.0f;
		return false;
	}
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
	public boolean mouseMoved(int x, int y) {
		mousex[0]=(int)x;
		mousey[0]=(mCanvasHeight-y);
		return false;
	}
//-------------------------------------------------------------------------------------------------------------
//end of input processor
//-------------------------------------------------------------------------------------------------------------

	float EaseCubicOutGetValue(float t)
	{
		// Works on (t-1), so 0 maps to 0 and 1 to 1; for example, 0.5 gives 0.875.
		t--;
		return  t*t*t + 1;
	}

	float EaseCubicInGetValue(float t)
	{
		// For example, 0.5 gives 0.125.
		return  t*t*t ;
	}

	public double DegreesToRadians(double degrees)
	{
		final double degToRad = Math.PI/180;
		return degrees * degToRad;
	}

	//------------------------------------------------------------------------------------------------------------------------------------------------------------------

	String loaderGetString( String fileToLoad)
	{
		return fileToLoad;
	}
}
