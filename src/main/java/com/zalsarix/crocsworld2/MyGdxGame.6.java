package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import java.util.Random;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor {
	boolean endbossActive;
	int const_IDDoor1;
	private Random generator;
	int const_IDStoneShield;
	int const_IDStoneblock;
	int const_IDSpikeBoard;
	int const_firstStarBlock;
	int const_IDSlope1;
	int const_IDSlope2;
	int const_IDSlope2Edge;
	int const_IDSlope2LevelTile;
	int numberStones;
	float oldPlayerX;
	float oldPlayerY;

	sprite imagePlayer;

	int tileWidth;
	int mapHeight;
	int mapWidth;
	int hashButton3;
	float tileDiffX;
	float tileDiffY;
	float player_acc;

	float playerWidth;
	float offsetX;
	float offsetY;

	int[][][] gameFieldType;
	sprite[] objects;

	int gamestate;

	float scaleFactor;
	float scaleFactor320;

	/**
	 * This moves the player one frame with gravity and tile collision. It runs only while the
	 * player is not hit and gamestate is 1 or 4.
	 */
	void movePlayer(float deltaTime) {
		if (imagePlayer.hit == false
				&& (gamestate == 1 || gamestate == 4)) {
			oldPlayerX = imagePlayer.positionx;
			oldPlayerY = imagePlayer.positiony + imagePlayer.offsetY;

			float positionxNew;
			positionxNew = imagePlayer.dx * 160
					* scaleFactor320 * deltaTime;

			imagePlayer.dy = imagePlayer.dy + player_acc * deltaTime * 0.3f;

			// While hashButton3 is negative and the player falls, gravity is added again three
			// times over. The fall then gains 1.2 * player_acc * deltaTime per frame instead of
			// 0.3.
			if (hashButton3 < 0 && imagePlayer.dy > 0) {

				imagePlayer.dy = imagePlayer.dy + player_acc * 3 * deltaTime
						* 0.3f;
			}
			float positionyNew = 0;
			// Vertical speed counts double here, but once in the hit branch below.
			positionyNew = imagePlayer.positiony + imagePlayer.dy * 2
					* deltaTime;

			// While the timer runs, opacity is random in 0..254 each frame, which makes the sprite
			// flicker. It returns to 255 once the timer reaches zero.
			if (imagePlayer.invincibleTimer >= 0) {
				imagePlayer.invincibleTimer -= deltaTime;
				// durch zufall einfach sprite ausblenden und wieder sichtbar
				// machen
				imagePlayer.opacity = generator.nextInt(255);
				if (imagePlayer.invincibleTimer <= 0) {
					imagePlayer.opacity = 255;
				}
			}

			if (imagePlayer.dx < 0) {
				// Richtung links

				float checkTloY1;
				float checkTloY2;
				float checkTloY3;
				// Three sample heights, 0.2, 1.0 and 1.8 tiles below the player's top, so walls of
				// up to two tiles are caught.
				checkTloY1 = imagePlayer.positiony + offsetY + tileWidth * 0.2f;
				checkTloY2 = imagePlayer.positiony + offsetY + tileWidth * 1.0f;
				checkTloY3 = imagePlayer.positiony + offsetY + tileWidth * 1.8f;

				positionxNew = imagePlayer.positionx + positionxNew;
				if (positionxNew + imagePlayer.offsetX < 0) {
					positionxNew = 0;
				}
				;
				float checkTlo1 = (positionxNew + offsetX) / tileWidth;
				// The wall probe at checkTlo1 - 0.5 sits 0.2 tiles right of the left edge.
				// Example: edge at 64, tileWidth 32 gives 2.7, so the probe is at 2.2.
				checkTlo1 = checkTlo1 + 0.7f;
				float Tloy1;
				float Tloy2;
				float Tloy3;
				// Tile rows count from the bottom while positiony grows downward, hence the flip.
				// Example: mapHeight 20, tileWidth 32, y 64 gives (640 - 64) / 32 = 18.
				Tloy1 = (mapHeight * tileWidth - checkTloY1) / tileWidth;
				Tloy2 = (mapHeight * tileWidth - checkTloY2) / tileWidth;
				Tloy3 = (mapHeight * tileWidth - checkTloY3) / tileWidth;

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

					imagePlayer.positionx = (int) (checkTlo1 + 0.0f)
							* tileWidth - offsetX - playerWidth * 0.2f - tileDiffX;

				}

				else {
					if (getTileGID(checkTlo1, Tloy1, 1) != 0
							|| getTileGID(checkTlo1, Tloy2, 1) != 0
							|| getTileGID(checkTlo1, Tloy3, 1) != 0) {
						if (getTileGID(checkTlo1, Tloy1, 1) >= const_IDSlope1 + 4
								&& getTileGID(checkTlo1, Tloy1, 1) <= const_IDSlope1 + 7
								|| getTileGID(checkTlo1, Tloy1, 1) == const_IDSlope2 + 1) {
							imagePlayer.positionx = positionxNew;

							if (getTileGID(checkTlo1, Tloy1, 1) == const_IDSlope2 + 1) {
								// On this slope the vertical offset grows by 30% per step and is
								// capped at one tile. Example: 20 grows to 26 and never exceeds
								// tileWidth.
								tileDiffY *= 1.3f;
								if (tileDiffY > tileWidth) {
									tileDiffY = tileWidth;
								}
							}

							imagePlayer.positiony = (mapHeight - (int) Tloy1)
									* tileWidth - offsetY - tileDiffY;
							imagePlayer.dy = 0;

						} else {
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

				if (positionxNew + imagePlayer.offsetX > (mapWidth - 2)
						* tileWidth + tileWidth * 0.2f) {
					// The right clamp is 0.2 tiles past column mapWidth - 2. Example: mapWidth 50,
					// tileWidth 32 gives 1542.4 minus offsetX.
					positionxNew = (mapWidth - 2) * tileWidth
							- imagePlayer.offsetX + tileWidth * 0.2f;
					;
				}

				float checkTro1 = (positionxNew + offsetX + playerWidth)
						/ tileWidth;
				// The wall probe at checkTro1 + 0.4 sits 0.1 tiles inside the right edge. The
				// second-layer slope test at + 0.5 sits on the edge itself.
				checkTro1 = checkTro1 - 0.5f;

				float Troy1;
				float Troy2;
				float Troy3;
				Troy1 = (mapHeight * tileWidth - checkTroY1) / tileWidth;
				Troy2 = (mapHeight * tileWidth - checkTroY2) / tileWidth;
				Troy3 = (mapHeight * tileWidth - checkTroY3) / tileWidth;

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
						if (getTileGID(checkTro1, Troy1, 1) >= const_IDSlope1
								&& getTileGID(checkTro1, Troy1, 1) <= const_IDSlope1 + 3
								|| getTileGID(checkTro1, Troy1, 1) == const_IDSlope2) {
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
			if (imagePlayer.dy < 0) {
				// Richtung oben, nach oben bewegen, da dy negativ
				// einfache Kollosionsprüfung, um festzustellen,
				// ob der Player bei seiner Bewegung nach oben, ein
				// Hinderniss berührt

				float checkToY1a;
				float checkToY1b;
				float checkToY1c;
				float checkToY1d;
				checkToY1c = imagePlayer.positionx + offsetX + playerWidth
						* 0.45f;
				checkToY1d = imagePlayer.positionx + offsetX + playerWidth
						* 0.7f;
				// Facing left mirrors the probes. 45% and 70% of the width become 30% and 55%.
				if (imagePlayer.dx < 0) {
					checkToY1c = imagePlayer.positionx + offsetX + playerWidth
							* 0.3f;
					checkToY1d = imagePlayer.positionx + offsetX + playerWidth
							* 0.55f;
				}

				float toy1a;
				float toy2b;

				// Both ceiling probes use the same height, so toy1a and toy2b are equal.
				checkToY1a = positionyNew;
				toy1a = (mapHeight * tileWidth - checkToY1a - offsetY)
						/ tileWidth;
				checkToY1b = positionyNew;
				toy2b = (mapHeight * tileWidth - checkToY1b - offsetY)
						/ tileWidth;

				float checkTo1c = (checkToY1c) / tileWidth;
				float checkTo1d = (checkToY1d) / tileWidth;

				int tileGIDc = getTileGID(checkTo1c, toy1a, 1);
				int tileGIDd = getTileGID(checkTo1d, toy2b, 1);

				if (tileGIDc == 0 && tileGIDd == 0) {
					// The player only moves up when both layers are empty at both probes. Anything
					// on layer 2 kills.
					if (getTileGID(checkTo1c, toy1a, 2) == 0
							&& getTileGID(checkTo1d, toy2b, 2) == 0) {
						imagePlayer.positiony = positionyNew;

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
					if (tileGIDc == const_IDSpikeBoard
							|| tileGIDd == const_IDSpikeBoard) {
						// Damage is taken in a fixed order: invincibility blocks it, then the
						// special shot is lost, then all stones, then the helmet, and only then
						// the player dies. Each loss grants 2 s of invincibility.
						if (imagePlayer.invincibleTimer > 0) {
							// Spieler unverwundbar
							imagePlayer.dy = 0;

						} else {
							if (imagePlayer.hasSpecialShot) {
								playSound(5);
								imagePlayer.hasSpecialShot = false;
								imagePlayer.invincibleTimer = 2f;

								float x = imagePlayer.positionx
										+ imagePlayer.offsetX;
								x += imagePlayer.width * 0.5f;

								float y = imagePlayer.positiony
										+ imagePlayer.offsetY;
								y += imagePlayer.height * 0.8f;

								// The particle gets dx in -30..-21 and dy in 150..179, both times
								// scaleFactor.
								float dx = (float) (-30 + generator.nextInt(10));
								dx = dx * scaleFactor;
								float dy = (float) (150 + generator
										.nextInt(30)) * scaleFactor;
								newParticle(x, y, dx, dy, 20, 1);
							} else {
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

									float dx = (float) (-30 + generator
											.nextInt(10));
									dx = dx * scaleFactor;
									float dy = (float) (150 + generator
											.nextInt(30)) * scaleFactor;
									newParticle(x, y, dx, dy, 6, 1);

								} else {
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

										float dx = (float) (-30 + generator
												.nextInt(10));
										dx = dx * scaleFactor;
										float dy = (float) (150 + generator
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
						imagePlayer.dy = 0;
						if (getTileGID2(checkTo1c, toy1a, 1) >= const_IDSlope1
								&& getTileGID(checkTo1c, toy1a, 1) <= const_IDSlope1 + 7) {
							imagePlayer.isOnSlope = true;
						} else {
							imagePlayer.isOnSlope = false;
						}
						// die Abfragen können tileDiffY neu setzen
						getTileGID(checkTo1d, toy2b, 1);
						// getTileGID can overwrite tileDiffY, so the d probe is queried first and
						// its value kept. If the c probe leaves 0, the d value is used to place
						// the player under the ceiling.
						float savedTileDiffY = tileDiffY;
						getTileGID(checkTo1c, toy1a, 1);
						if (tileDiffY == 0) {
							tileDiffY = savedTileDiffY;
						}
						imagePlayer.positiony = (mapHeight - (int) toy1a)
								* tileWidth - offsetY - tileDiffY;
						// tileDiffY only carries one query's result into one snap, so it is
						// cleared after use.
						tileDiffY = 0;

					} else if (tileGIDc == const_IDDoor1) {
						// Endboss kommt
						setTileGID(checkTo1c, toy1a, 1,
								const_IDSlope2LevelTile);
						int newObject = newObject(30, checkTo1c * tileWidth
								- tileWidth * 0.65f,
								(mapHeight - toy1a - 2.25f) * tileWidth);
						objects[newObject].maxEnergy = checkTo1c;
						objects[newObject].energy = toy1a - 1;
						endbossActive = true;

					} else if (tileGIDd == const_IDDoor1) {
						// Endboss kommt
						setTileGID(checkTo1d, toy2b, 1,
								const_IDSlope2LevelTile);
						int newObject = newObject(30, checkTo1c * tileWidth
								- tileWidth * 0.65f,
								(mapHeight - toy1a - 2.25f) * tileWidth);
						objects[newObject].maxEnergy = checkTo1c;
						objects[newObject].energy = toy1a - 1;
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

				// This is the row just below the player's feet after the move.
				checkToY1a = mapHeight * tileWidth - positionyNew
						- imagePlayer.height - offsetY;
				toy1c = (checkToY1a) / tileWidth;

				if (getTileGID(checkToY1c / tileWidth, toy1c, 1) == 0
						&& getTileGID(checkToY1d / tileWidth,
								toy1c, 1) == 0

				) {
					imagePlayer.positiony = positionyNew;

				} else {

					imagePlayer.dy = 0;
					// Landing puts the feet on top of row toy1c + 1, shifted by tileDiffY.
					imagePlayer.positiony = (mapHeight - (int) (toy1c + 1))
							* tileWidth - offsetY - imagePlayer.height
							+ tileDiffY;
					tileDiffY = 0;

					// A tile from the star block range becomes a stone block and drops an object.
					// The c probe wins over the d probe.
					if (getTileGID(checkToY1c / tileWidth, toy1c,
							1) >= const_firstStarBlock
							&& getTileGID(checkToY1c / tileWidth,
									toy1c, 1) <= const_IDStoneShield + 9) {
						setTileGID((int) (checkToY1c / tileWidth), (int) toy1c,
								1, const_IDStoneblock);
						// The object type comes from gameFieldType: 0 gives 20 with stones, 6 with
						// only a helmet, else 5. Types 1..3 give 21..23, and any other type gives
						// 5.
						int factor = 5;
						if (gameFieldType[(int) (checkToY1c / tileWidth)][(int) toy1c][0] == 0) {
							if (numberStones > 0) {
								factor = 20;
							} else {
								if (imagePlayer.hasHelmet) {
									factor = 6;
								}
							}
						} else {
							if (gameFieldType[(int) (checkToY1c / tileWidth)][(int) toy1c][0] == 1) {
								factor = 21;
							} else if (gameFieldType[(int) (checkToY1c / tileWidth)][(int) toy1c][0] == 2) {
								factor = 22;
							} else if (gameFieldType[(int) (checkToY1c / tileWidth)][(int) toy1c][0] == 3) {
								factor = 23;
							}
						}
						newObject(factor, (int) (checkToY1c / tileWidth)
								* tileWidth, (mapHeight - (int) toy1c)
								* tileWidth);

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
						setTileGID((int) (checkToY1d / tileWidth), (int) toy1c,
								1, const_IDStoneblock);
						int factor = 5;
						if (gameFieldType[(int) (checkToY1d / tileWidth)][(int) toy1c][0] == 0) {
							if (numberStones > 0) {
								factor = 20;
							} else {
								if (imagePlayer.hasHelmet) {
									factor = 6;
								}
							}
						} else {
							if (gameFieldType[(int) (checkToY1d / tileWidth)][(int) toy1c][0] == 1) {
								factor = 21;
							} else if (gameFieldType[(int) (checkToY1d / tileWidth)][(int) toy1c][0] == 2) {
								factor = 22;
							} else if (gameFieldType[(int) (checkToY1d / tileWidth)][(int) toy1c][0] == 3) {
								factor = 23;
							}
						}
						newObject(factor, (int) (checkToY1d / tileWidth)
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
						// Only with the helmet does landing break a plain stone block. The c probe
						// comes first.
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

			if (imagePlayer.standingOnPlatform != -1) {
				imagePlayer.positiony = (objects[imagePlayer.standingOnPlatform].positiony + 20f
						* scaleFactor320);
				imagePlayer.dy = 0;
				imagePlayer.lockJump = false;

				// Type 19 platforms crumble. Frames 1, 2 and 3 show after 0.15, 0.3 and 0.45 s.
				// After 0.6 s the platform vanishes, its tile is cleared and the player drops.
				if (objects[imagePlayer.standingOnPlatform].typ == 19) {
					imagePlayer.positiony = (objects[imagePlayer.standingOnPlatform].positiony + 27f
							* scaleFactor320);
					objects[imagePlayer.standingOnPlatform].disappearTimer += deltaTime;
					float test = objects[imagePlayer.standingOnPlatform].animFrame;
					if (objects[imagePlayer.standingOnPlatform].disappearTimer > 0.6f) {
						objects[imagePlayer.standingOnPlatform].visible = false;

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

					float test2 = 0f;
					// The step above may have detached the player, so the index is checked before
					// use.
					if (imagePlayer.standingOnPlatform != -1) {
						test2 = objects[imagePlayer.standingOnPlatform].disappearTimer;
					}
					// This spawns a particle whenever the timer crosses a tenth of a second.
					// Example: from 0.19 to 0.21 the value goes from 1 to 2.
					if (imagePlayer.standingOnPlatform != -1
							&& (((int) (10f * test2)) != (((int) (10f * (test2 - deltaTime)))))) {
						float particleX;
						particleX = (objects[imagePlayer.standingOnPlatform].positionx + objects[imagePlayer.standingOnPlatform].offsetX);
						particleX += (float) tileWidth
								* (float) ((float) (generator.nextDouble()));

						float particleY;
						particleY = (objects[imagePlayer.standingOnPlatform].positiony + objects[imagePlayer.standingOnPlatform].offsetY);
						particleY += (float) tileWidth
								* (float) ((float) (generator.nextDouble()));
						newParticle(particleX, particleY, 0, 0, 7,
								generator.nextInt(3) + 1);
					}
				}
				// The player drops off once the rectangles stop overlapping.
				if (imagePlayer.standingOnPlatform != -1) {
					if (!getPlayerRect().overlaps(
							getObjectRect(imagePlayer.standingOnPlatform))) {
						imagePlayer.standingOnPlatform = -1;
						imagePlayer.lockJump = true;
					}
				}

			}
		}
		// A hit player only falls, with no collision checks.
		if (imagePlayer.hit) {
			imagePlayer.dy = imagePlayer.dy + player_acc * deltaTime * 0.3f;
			imagePlayer.positiony = imagePlayer.positiony + imagePlayer.dy
					* deltaTime;

		}
	}

}
