package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor {
	int const_IDDoor2;
	boolean endbossActive; // true, if the endboss is available on the map
	int gamestate;
	sprite imagePlayer;
	int mCanvasWidth; // width of the screen
	int mapHeight;
	sprite[] objects;
	float offsetX;
	float offsetY;
	float player_acc;
	float scaleFactor;
	float scaleFactor320;
	int tileWidth;

	void objectAI(float delta)
	{
		// follow the camera scrolling and hide objects that left the screen
		for (int i = 0; i < 255; i++)
		{
			if (objects[i].visible)
			{
				if (offsetX != objects[i].offsetX)
				{
					// Positions are kept relative to the camera, and positionx + offsetX is the
					// map position. When the camera moves, shifting by old minus new offset keeps
					// the map position fixed. With positionx 100, old offset 20 and new offset 50,
					// positionx becomes 70, and 70 + 50 = 120 as before.
					objects[i].positionx = objects[i].positionx + objects[i].offsetX - offsetX;
					objects[i].offsetX = offsetX;
				}
				if (offsetY != objects[i].offsetY)
				{
					objects[i].positiony = objects[i].positiony + objects[i].offsetY - offsetY;
					objects[i].offsetY = offsetY;
				}
				// Type 3 objects are exempt because they jump from their start height and may dip
				// below the screen.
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
				// Objects with a killFrame and a running timer fade out. Any other hit object
				// falls with gravity.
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
							// Opacity falls with the timer during its last second, so 0.5 s left
							// gives 127.5.
							objects[i].opacity = objects[i].animTimer / 1.0F * 255.0F;
						}
					}
				}
				else
				{
					objects[i].dy += player_acc * delta * 0.3F;
					objects[i].positiony += objects[i].dy * delta;
					if (objects[i].positiony < -objects[i].height)
					{
						objects[i].visible = false;
					}
				}
			}
		}

		// AI movement only runs in gamestate 1, while the camera sync and the hit animations above
		// run in every state.
		if (gamestate == 1)
		{
			for (int i = 0; i < 255; i++)
			{
				if (objects[i].visible && !objects[i].hit)
				{
					// oldPosY stores the map height before this frame's movement.
					objects[i].oldPosY = objects[i].positiony + objects[i].offsetY;
					if (objects[i].typ == 2)
					{
						// walks horizontally and turns around at walls
						float newX = objects[i].positionx + objects[i].dx * delta;
						// Probing at 10 % and 90 % of the height means a wall tile in either row
						// stops the object.
						float lowerY = objects[i].positiony + offsetY + objects[i].height * 0.1F;
						float upperY = objects[i].positiony + offsetY + objects[i].height * 0.9F;
						// The wall probe column for rightward movement is the left edge plus 1.5
						// tiles, and for leftward movement it is the left edge itself. At x = 100
						// with tileWidth 32, moving right gives int(3.125 + 1.5) = 4, and moving
						// left gives 3.
						int tileX = objects[i].dx > 0.0F ? (int) ((offsetX + newX) / tileWidth + 1.5F)
								: (int) ((offsetX + newX) / tileWidth);
						float tileXf = tileX;
						// The map row is (mapHeight * tileWidth - y) / tileWidth, so row 0 is the
						// top and y grows upward. With mapHeight 20, tileWidth 32 and y 100, the
						// row is int(540 / 32) = 16.
						if (getTileGID(tileXf, (int) ((mapHeight * tileWidth - lowerY) / tileWidth), 1) == 0
								&& getTileGID(tileXf, (int) ((mapHeight * tileWidth - upperY) / tileWidth), 1) == 0)
						{
							objects[i].positionx = newX;
						}
						else
						{
							// A blocked object does not move this frame; it only turns.
							objects[i].dx *= -1.0F;
							objects[i].flipX = objects[i].dx < 0.0F;
						}
					}
					else if (objects[i].typ == 3)
					{
						// keeps jumping up from its start height
						objects[i].dy += player_acc * delta * 0.3F;
						objects[i].positiony += objects[i].dy * delta;
						if (objects[i].positiony + offsetY < objects[i].startPosY)
						{
							objects[i].positiony = objects[i].startPosY - offsetY;
							objects[i].dy = scaleFactor320 * 350.0F;
						}
						// flipY is set while the object is falling or at the top of its jump.
						objects[i].flipY = !(objects[i].dy > 0.0F);
					}
					else if (objects[i].typ == 15)
					{
						// flies along a sine wave and turns around at walls
						float newX = objects[i].positionx + objects[i].dx * delta;
						// The sine has an amplitude of one tile and a period of 2π · 100 ·
						// scaleFactor in map x. Subtracting offsetY turns the map height into a
						// camera-relative one.
						float newY = (float) (objects[i].startPosY
								+ Math.sin((objects[i].offsetX + newX) / (scaleFactor * 100.0F)) * tileWidth
								- objects[i].offsetY);
						float lowerY = offsetY + newY + objects[i].height * 0.1F;
						float upperY = offsetY + newY + objects[i].height * 0.9F;
						int tileX = (int) (objects[i].dx > 0.0F ? (offsetX + newX) / tileWidth + 1.5F
								: (offsetX + newX) / tileWidth);
						float tileXf = tileX;
						if (getTileGID(tileXf, (int) ((mapHeight * tileWidth - lowerY) / tileWidth), 1) == 0
								&& getTileGID(tileXf, (int) ((mapHeight * tileWidth - upperY) / tileWidth), 1) == 0)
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
						objects[i].status = 0;
						if (Math.abs(imagePlayer.positionx - offsetX
								- (objects[i].positionx - objects[i].offsetX)) < tileWidth * 4)
						{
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
						objects[i].flipX = !(objects[i].positionx - objects[i].offsetX
								< imagePlayer.positionx - imagePlayer.offsetX);
					}
					else if (objects[i].typ == 24 && endbossActive)
					{
						// endboss jumping towards the player
						float distanceX = imagePlayer.positionx - offsetX
								- (objects[i].positionx - objects[i].offsetX);
						// Status 1 is jumping, 2 is landed and 10 is waiting on the ground. A new
						// jump starts from any other status once the player is within 10 tiles.
						if (Math.abs(distanceX) < tileWidth * 10 && objects[i].status != 1
								&& objects[i].status != 10)
						{
							objects[i].status = 1;
							objects[i].dy = scaleFactor320 * 300.0F;
							// Half the distance per second reaches the player's x in about two
							// seconds. A distance of 320 gives dx = 160.
							objects[i].dx = distanceX * 0.5F;
						}
						if (objects[i].status == 1 || objects[i].status == 3)
						{
							objects[i].dy += player_acc * delta * 0.3F;
							objects[i].positiony += objects[i].dy * delta;
							float middleY = objects[i].positiony + offsetY + objects[i].height * 0.5F;
							float newX = objects[i].positionx + objects[i].dx * delta;
							// Moving right, the probe looks 4 tiles ahead of the left edge, while
							// the other movers use 1.5 tiles.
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
						if (objects[i].status == 10)
						{
							objects[i].dy += player_acc * delta * 0.3F;
							objects[i].positiony += objects[i].dy * delta;
						}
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
							objects[i].dy += player_acc * delta * 0.3F;
							objects[i].positiony += objects[i].dy * delta;
							objects[i].disappearTimer -= delta;
							if (objects[i].disappearTimer < 0.0F)
							{
								// A checkpointID of 8 makes the next frame take the rising branch
								// (dy = +50) until the boss is 5 tiles above its start height.
								// There the count resets to 0.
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
							// disappearTimer doubles as the drop clock, so a type 28 object falls
							// from the boss centre every 0.75 s.
							objects[i].disappearTimer += delta;
							if (objects[i].disappearTimer > 0.75F)
							{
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
							objects[i].disappearTimer -= delta;
							if (objects[i].disappearTimer < 0.0F)
							{
								objects[i].status = 0;
								// Setting 2.0 here is above the 1.5 throw interval, so the first
								// throw comes right in the next frame after the pause ends.
								objects[i].disappearTimer = 2.0F;
							}
						}
						else
						{
							objects[i].positionx += objects[i].dx * delta;
							if (objects[i].positionx < imagePlayer.positionx)
							{
								objects[i].dx = Math.abs(objects[i].dx);
							}
							else
							{
								objects[i].dx = -Math.abs(objects[i].dx);
							}
							objects[i].disappearTimer += delta;
							if (objects[i].disappearTimer > 1.5F)
							{
								float startX = objects[i].positionx + objects[i].offsetX;
								if (objects[i].dx > 0.0F)
								{
									startX = objects[i].positionx + objects[i].offsetX + objects[i].width;
								}
								// newObject returns the slot index of the created object, which is
								// used right below.
								int thrown = newObject(29, startX,
										objects[i].positiony + objects[i].offsetY + objects[i].height * 0.2F);
								// The throw speed is 1.5 times the horizontal gap to the player,
								// limited to ±300 · scaleFactor320. A gap of 100 gives 150, and a
								// gap of 400 is cut from 600 down to the limit.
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
							objects[i].dy += player_acc * delta * 0.3F;
							objects[i].disappearTimer -= delta;
							if (objects[i].positiony + offsetY < objects[i].startPosY)
							{
								objects[i].dy = 0.0F;
							}
							if (objects[i].disappearTimer < 0.0F)
							{
								// After the pause the boss rises again at 100 · scaleFactor320,
								// and its rise stops 5 tiles above startPosY.
								objects[i].dy = scaleFactor320 * 100.0F;
								objects[i].status = 0;
							}
							objects[i].positiony += objects[i].dy * delta;
						}
						else if (objects[i].status == 1)
						{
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
							if (objects[i].positionx > imagePlayer.positionx - tileWidth
									&& objects[i].positionx < imagePlayer.positionx + tileWidth)
							{
								// The swoop starts when the boss is within one tile of the player
								// horizontally. It dives at 200 · scaleFactor320 until 1 tile
								// below its start height, and after 1.5 s it rises again.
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
						objects[i].positiony += objects[i].dy * delta;
						// Types 28 and 29 are hidden once they fall below the bottom of the
						// screen.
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

					if (objects[i].typ != 4 && objects[i].typ != 7 && objects[i].typ != 8)
					{
						if (objects[i].typ == 16)
						{
							// walks while near the player, turns at walls and falls down from edges
							if (objects[i].dx != 0.0F && Math.abs(imagePlayer.positionx - offsetX
									- (objects[i].positionx - objects[i].offsetX)) < mCanvasWidth * 0.9F)
							{
								objects[i].positionx += objects[i].dx * delta;
								float nextX = objects[i].positionx + objects[i].dx * delta;
								float middleY = objects[i].positiony + offsetY + objects[i].height * 0.5F;
								int tileX = (int) (objects[i].dx > 0.0F ? (offsetX + nextX) / tileWidth + 1.5F
										: (offsetX + nextX) / tileWidth);
								if (getTileGID2(tileX, (int) ((mapHeight * tileWidth - middleY) / tileWidth), 1) != 0)
								{
									objects[i].dx = -objects[i].dx;
								}
								float belowY = objects[i].positiony + offsetY - objects[i].height * 0.5F;
								int groundTileX = (int) ((nextX + offsetX) / tileWidth);
								if (objects[i].dx < 0.0F)
								{
									// Moving left, the ground probe column is one to the right of
									// the left edge. Moving right, it is the left edge column.
									// Either way the probe trails, so falling starts only once the
									// back of the object has left the ground.
									groundTileX++;
								}
								if (getTileGID(groundTileX, (int) ((mapHeight * tileWidth - belowY) / tileWidth), 1) == 0)
								{
									// no ground: remember the walking speed in limitX1 and start falling
									objects[i].limitX1 = objects[i].dx;
									objects[i].dx = 0.0F;
									// A dx of 0 with a negative dy marks the falling state that
									// the branch below handles.
									objects[i].dy = -1.0F;
								}
								// The facing direction only changes while walking, not while
								// falling.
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
									objects[i].dy = 0.0F;
									objects[i].dx = objects[i].limitX1;
								}
							}
						}
						else if (objects[i].isCollectableItem)
						{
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
									// Here dx is only a direction of ±1, and the speed is 40 ·
									// scaleFactor320.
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
								// Vertical platforms move while dy is not 0. limitY1 is the upper
								// turning point and limitY2 the lower one, both in map
								// coordinates.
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
								float step = 50.0F * delta;
								objects[i].positionx += objects[i].dx * step * scaleFactor320;
								// carry the player standing on this platform
								if (imagePlayer.standingOnPlatform == i)
								{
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
							// The swing angle is eased over a 5 second half-swing and spans 90
							// degrees, from 225 to 315. With y pointing up, sin is negative across
							// that range, so the object hangs below startPosX/startPosY at
							// distance length.
							float angle = EaseCubicInOutGetPercentage(objects[i].animTimer, 5.0F) * 90.0F + 225.0F;
							double cos = Math.cos(DegreesToRadians(angle));
							double sin = Math.sin(DegreesToRadians(angle));
							objects[i].degrees = -(angle + 90.0F);
							// The object two slots after a type 10 object copies its rotation, so
							// a type 10 object must never sit in either of the last two slots.
							objects[i + 2].degrees = objects[i].degrees;
							objects[i].positionx = (int) (cos * objects[i].length + objects[i].startPosX) - offsetX;
							objects[i].positiony = (int) (objects[i].length * sin + objects[i].startPosY) - offsetY;
						}
						else if (objects[i].typ == 30)
						{
							// moves three tiles, then disappears and leaves door tiles at the column maxEnergy and the rows from energy downwards
							objects[i].positiony += objects[i].dy * delta;
							// The type 30 object hides after rising three tiles above its start.
							// Lower row numbers lie higher on the map.
							if (objects[i].positiony
									> objects[i].startPosY - objects[i].offsetY + tileWidth * 3)
							{
								objects[i].visible = false;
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
						float middleY = objects[i].positiony + offsetY + objects[i].height * 0.5F;
						float belowY = objects[i].positiony + offsetY - objects[i].height * 0.5F;
						int tileX = (int) (objects[i].dx > 0.0F ? (offsetX + newX) / tileWidth + 1.5F
								: (offsetX + newX) / tileWidth);
						float tileXf = tileX;
						// Types 4, 7 and 8 turn at a wall in the middle row and also where the
						// probe column has no ground below, so they never walk off edges.
						if (getTileGID2(tileXf, (int) ((mapHeight * tileWidth - middleY) / tileWidth), 1) == 0
								&& getTileGID(tileXf, (int) ((mapHeight * tileWidth - belowY) / tileWidth), 1) != 0)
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
}
