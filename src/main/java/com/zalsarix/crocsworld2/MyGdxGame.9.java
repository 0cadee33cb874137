package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import java.util.Random;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor
{	
	SpriteBatch batch;
	int mapWidth,mapHeight;
	int mCanvasHeight;
	float scaleFactor;
	
	Texture      mSpriteEnergybar2;
	Sprite       mSpriteEnergybar1;
	Texture      mSpriteRope;
	Sprite[]     mSpritePlayerIdle;
	Sprite[]     mSpritePlayerJump;
	Sprite[]     mSpritePlayerWalk;
	Sprite       mSpritePlayerDead;
	Sprite[][]   mSpriteObjects;
    
	sprite[] objects;
	sprite[] shot;
	sprite imagePlayer;
	
	int numberStones;
	int jewelsCollected;
	int enemiesKilled;
	int bonus;
	int lives;
	long score;
	
	int gamestate;
	
	float playerWidth;
	
	int checkpointHit;
	
	boolean endbossActive;
	int const_IDDoor2;
	
	private Random generator;	

	float oldPlayerY;	
	
	//scales the original rect down to the new bounding box.
	Rectangle getPlayerRect()
	{
		// Depends on drawPlayer having run first: playerWidth (0.82 of the sprite width) and
		// imagePlayer.width and height come from the current sprite. Example: width 100 gives
		// playerWidth 82, box from x+32 with width 49.
		Rectangle r = new Rectangle((int)(imagePlayer.positionx + playerWidth * 0.4f),(int)imagePlayer.positiony,(int)(playerWidth * 0.6f),(int)imagePlayer.height);
		
		if (imagePlayer.flipX) 
		{
			// When flipped, the box starts at 0.2 of playerWidth and its width is taken from the
			// full sprite width.
			r = new Rectangle((int)(imagePlayer.positionx + playerWidth * 0.2f),(int)imagePlayer.positiony,(int)(imagePlayer.width * 0.6f),(int)imagePlayer.height);	
		}
		
		return r;
	}
	
	Rectangle getObjectRect(int ID)
	{
		// Default box trims 5% off each side: width 100 gives x+5 and width 90. The later type
		// checks replace it.
		Rectangle r = new Rectangle((int)(objects[ID].positionx + objects[ID].width * 0.05f),(int)objects[ID].positiony,(int)(objects[ID].width * 0.9f),(int)objects[ID].height);
		
		//barrel
		if (objects[ID].typ == 9)
		{
			// Barrel: full width, starting a quarter of the height up, with 90% of the height.
			r = new Rectangle((int)(objects[ID].positionx),(int)(objects[ID].positiony + objects[ID].height * 0.25f),(int)objects[ID].width,(int)(objects[ID].height * 0.9f));
		}
		
		if (objects[ID].typ == 18)
		{
			r = new Rectangle((int)(objects[ID].positionx + objects[ID].width * 0.2f),(int)objects[ID].positiony,(int)(objects[ID].width * 0.6f),(int)objects[ID].height);
		}
		
		//platform
		if (objects[ID].typ == 19)
		{
			// Platform: full width and a quarter taller, so the box reaches further up.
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
          
          // Distances from the circle centre to the rectangle centre on each axis. Example: rect
          // 40x20, radius 10, distances (25,15) pass both range checks and fail both inside
          // checks. The corner test gives 5*5+5*5=50 <= 100, so they touch.
          float circleDistanceX = Math.abs(fx - (r.x + r.width * 0.5f));
          float circleDistanceY = Math.abs(fy - (r.y + r.height * 0.5f));

          if (circleDistanceX > (r.width/2 + cirRadius)) 
          { 
        	  return false; 
          }
          if (circleDistanceY > (r.height/2 + cirRadius)) 
          { 
        	  return false; 
          }

          if (circleDistanceX <= (r.width/2)) 
          { 
        	  return true; 
          } 
          if (circleDistanceY <= (r.height/2)) 
          { 
        	  return true; 
          }
          
          boolean cornerDist = ((circleDistanceX - r.width/2)*(circleDistanceX - r.width/2) +
                                     (circleDistanceY - r.height/2)*(circleDistanceY - r.height/2)) <= (cirRadius*cirRadius);
	
        return cornerDist;
	}	
	
	void destroyDoors()
	{
		// Clears the end-boss flag, then removes every layer-1 tile whose id equals const_IDDoor2.
		endbossActive = false;
		
		for (int y = 0; y < mapWidth; y++)
		{
			for (int x = 0; x < mapHeight; x++) 
            {
                //if door ..then destroy
                 if (getTileGID2(y, x, 1) == const_IDDoor2) 
                 {
                	 destroyStoneBlock(y, x, 1);
                 }
            }	    			
		}		
	}
	
	void collisionDetection()
	{
		Rectangle playerRect = getPlayerRect();
		boolean bumpOff = false;
		
		int counter = 0;
		
		//LOOP ALL ENEMIES
		while (counter < 255)
		{
			// All 255 slots are scanned. Empty slots, hidden objects and objects already hit are
			// skipped.
			if (objects[counter] != null)
			{
				if (objects[counter].visible == true)
				{
					if (objects[counter].hit != true)
					{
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
						
						for (int i = 0; i < 10; i++)
						{
							// Assumes all 10 shot slots are non-null.
							if (shot[i].visible == true)
							{
								if (shot[i].hit != true)
								{
									//object even able to be killed by a stone?
									if (objects[counter].canBeShot == true)
									{								
										Rectangle r2 = new Rectangle((int)shot[i].positionx, (int)shot[i].positiony, (int)shot[i].width, (int)shot[i].height);
										
										if (r.overlaps(r2) == true)
										{
											// A shot on the end boss is used up but does no
											// damage. The end boss loses energy only from being
											// jumped on.
											if (objects[counter].isEndBoss != true)
											{
												playSound(2);
												objects[counter].hit = true;
												
												if (objects[counter].killFrame != 0)
												{
													// The 3.0 timer starts only for objects with a kill
													// frame; drawObjects shows that frame once hit is
													// set.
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
						
						
						// Rectangles ignore objects in status 10, so a stunned end boss cannot
						// hurt the player. Circle objects are tested from their centre offset,
						// radius half the width, with no status check.
						if ((objects[counter].isCircle != true && r.overlaps(playerRect) == true && objects[counter].status != 10) || 
						(objects[counter].isCircle == true && CircleIntersectsRect(objects[counter].positionx + objects[counter].deltaCenterPositionx,objects[counter].positiony + objects[counter].deltaCenterPositiony,objects[counter].width * 0.5f,playerRect) == true))
						{		
							//JEWEL
							if (objects[counter].typ == 1)
							{
								playSound(3);
								objects[counter].hit = true;
								objects[counter].visible = false;
								score += 10;
								jewelsCollected+=1;
								bonus ++;
								
								// The 100th jewel gives an extra life and restarts the count at 0.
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
									// Touching type 13 or 14 turns it into type 14 with 4 frames
									// and records its checkpoint id. Touching it again only writes
									// the same values.
									objects[counter].typ = 14;
									objects[counter].numberFrames = 4;
									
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
											// Stores the slot index, not a reference. drawPlayer
											// reads -1 as standing on nothing.
											imagePlayer.standingOnPlatform = counter;

											imagePlayer.lockJump = false;
										}
										else
										{												
											if (objects[counter].isEndBoss == true)
											{
												// Status 10 with disappearTimer 3.0 blocks further
												// stomps until the status changes.
												if (objects[counter].status != 10)
												{
													//ENEMY KILL
													objects[counter].energy -= 1;
													objects[counter].status = 10;	
													objects[counter].disappearTimer = 3.0f;
													objects[counter].dy = 0.0f;
													
													// Only the stomp that brings energy to exactly 0
													// kills the boss and opens the doors.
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
								
											// Collected during the loop and applied once
											// afterwards, so several stomps in one frame cause one
											// bounce.
											bumpOff = true;
										}
									}
									else
									{
										// Pickups and damage happen only while gamestate is 1.
										if (gamestate == 1)
										{
											if (objects[counter].status != 10)
											{
											
												if (objects[counter].isCollectableItem == true)
												{
													//helmet, stones, special shot
													if (objects[counter].typ == 5 || objects[counter].typ == 6 || objects[counter].typ == 20)
													{
														playSound(7);
														
														// Items are taken only in status 1.
														if (objects[counter].status == 1)
														{
															objects[counter].hit = true;
															objects[counter].visible = false;															
															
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
														// With the fire helmet, type 18 does no harm.
														if (imagePlayer.hasFireHelmet != true || objects[counter].typ != 18)
														{
															// Damage takes one layer at a time: special shot
															// first, then all stones, then the helmet, and only
															// then death. Each loss also clears fire helmet and
															// fast shoes and gives 2.0 of invincibility.
															if (imagePlayer.hasSpecialShot == true)
															{
																playSound(5);
																
																imagePlayer.hasSpecialShot = false;
																imagePlayer.hasFireHelmet = false;
																imagePlayer.hasFastShoes = false;	
																
																imagePlayer.invincibleTimer = 2.0f;				

																float fx = imagePlayer.positionx + imagePlayer.offsetX + imagePlayer.width * 0.5f;
																float fy = imagePlayer.positiony + imagePlayer.offsetY + imagePlayer.height * 0.8f;
																// Particle speed: dx from -30 to -21, dy from 150 to
																// 179, both scaled by scaleFactor. newParticle gets
																// 20, 6 or 5, the same numbers as the lost item's
																// type.
																float dx = generator.nextInt(10) + -30.0f;
																float dy = (generator.nextInt(30) + 150.0f);
																
																newParticle(fx, fy,dx * scaleFactor,dy * scaleFactor,20,1);
															}
															else
															{															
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
		
		if (bumpOff == true)
		{
			bumpOffEnemy();
		}
	}

	void drawPlayer()
	{
		Sprite sprite = mSpritePlayerIdle[0];
        
		// Helmet frames come after the plain ones: jump at +2, walk at +8, idle at +5.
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
	        if (imagePlayer.dy != 0 && imagePlayer.standingOnPlatform == -1 && imagePlayer.isOnSlope != true)
	        {
	            // jump or fall
	        	if (imagePlayer.dy < 0)
	        	{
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
	            		int f = (int)imagePlayer.animFrame;
		            	f += 0;
		            	f += 8 * helm;
	            		
	            		sprite = mSpritePlayerWalk[f];
	                }
	            }
	        }							
        }
        
        // These sizes feed getPlayerRect on the next collision pass. The height is cut to 90% of
        // the sprite.
        imagePlayer.width = (float)sprite.getWidth() * scaleFactor ;
        imagePlayer.height = (float)sprite.getHeight() * scaleFactor* 0.9f ;
        
        playerWidth = imagePlayer.width * 0.82f;
              
        Color c = new Color(1,1,1,1);
        
        if (imagePlayer.invincibleTimer > 0)
        {
            // Invincibility flicker: a new random alpha every frame. The batch colour is reset to
            // white after the draw.
            float newAlpha = generator.nextFloat();
            c = new Color(1,1,1,newAlpha);
            batch.setColor(c);
        }
              
        sprite.setFlip(imagePlayer.flipX, imagePlayer.flipY);

        //center rotation
        batch.draw(sprite,imagePlayer.positionx,imagePlayer.positiony,imagePlayer.width * 0.5f,imagePlayer.height * 0.5f,imagePlayer.width,imagePlayer.height,1,1,(float)imagePlayer.degrees);
                        
        if (imagePlayer.invincibleTimer > 0)
        {  
            batch.setColor(Color.WHITE);
        }
	}
	
	void drawObjects(int layer)
	{
		// enemy
        Sprite sprite = mSpriteObjects[0][0];
        
        int counter = 0;
        
        //LOOP ALL ENEMIES
	    while (counter < 255)
		{
	        // Unlike collisionDetection, this loop does not check for null, so all 255 slots must
	        // be filled.
	        if (objects[counter].visible == true && objects[counter].layer == layer)
	        {
	        	int f = 0;
	        	
	        	// End-boss frame offset: type 25 in status 10 adds 8; type 27 adds 8 in status 1
	        	// and 16 in status 10.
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
	        	
        		int g = (int)objects[counter].animFrame + 0;
        		g+=f;
	        	// Sprite rows are indexed by typ - 1, so types start at 1.
	        	sprite = mSpriteObjects[objects[counter].typ - 1][g];        		
	        	
	        	if (objects[counter].hit == true && objects[counter].killFrame != 0)
	        	{
	        		sprite = mSpriteObjects[objects[counter].typ - 1][objects[counter].killFrame];
	        	}  
	        	
	        	// width and height
				objects[counter].width = (float)sprite.getWidth() * scaleFactor;
				// Width and height follow the drawn frame, and getObjectRect uses them on the next
				// collision pass.
				objects[counter].height = (float)sprite.getHeight() * scaleFactor;		      
							
				   //normal direction is flip left				
			     if (objects[counter].typ != 10&&objects[counter].typ != 9)
			     {
			    	 // A dx of 0 keeps the last facing. Types 9 and 10 are never flipped.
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
	        		    // An opacity of 0 draws fully opaque. Otherwise it runs 0 to 255, so 128
	        		    // gives about 0.5 alpha.
	        		    this.batch.setColor(1, 1, 1,objects[counter].opacity / 255.0f);
				   }
				   else
				   {
				       this.batch.setColor(Color.WHITE);
				   }	
				   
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
						   this.batch.draw(sprite,objects[counter].positionx - objects[counter].anchorPointx * objects[counter].width,objects[counter].positiony - objects[counter].anchorPointy * objects[counter].height,objects[counter].width * 0.5f,objects[counter].height * 0.5f,objects[counter].width,objects[counter].height,1,1,-objects[counter].degrees);
					   }
					   else
			           {							   	        		   
			        		//Center Rotation								
			        		sprite.setFlip(objects[counter].flipX, objects[counter].flipY);
			        		
			        		this.batch.draw(sprite,objects[counter].positionx - objects[counter].anchorPointx * objects[counter].width * scaleFactor,objects[counter].positiony - (1.0f - objects[counter].anchorPointy) * objects[counter].height * scaleFactor,objects[counter].width * 0.5f,objects[counter].height * 0.5f,objects[counter].width,objects[counter].height,1,1,-objects[counter].degrees);
					   }
				   }
				          		        			          		        			         				
					
				
				//draw energy bar on end boss
	         	if (objects[counter].isEndBoss == true)
	         	{
	         		// sx is the remaining energy fraction. Energy 3 of 5 gives 0.6, so 60% of the
	         		// bar texture is drawn. The frame is drawn on top.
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
        
		  // Resets the tint left by the last object's opacity.
		  this.batch.setColor(Color.WHITE);
	}

}
