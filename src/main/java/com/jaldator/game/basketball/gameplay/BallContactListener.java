/*
 * Box2D contact callbacks that link ball collisions to sounds and ball state, identifying bodies
 * by their user data: a Ball, a BodyActor named wall, or the strings board and basket. When a ball
 * begins touching a wall it is marked as shrinking. After solving, a wall contact plays the ground
 * sound if its largest tangent impulse exceeds 0.3. Other contacts add their tangent impulses to
 * the ball's power and play a board or rim sound. Each check is written for both fixture orders,
 * because either body can be fixture A.
 */
package com.jaldator.game.basketball.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.jaldator.game.basketball.Assets;

public class BallContactListener implements ContactListener {

	/**
	 * Sums frame deltas across board contacts; both fixture orders share it.
	 */
	private float boardTimer;

	@Override
	public void beginContact(Contact contact) {               
		// Exceptions are caught and printed so that they do not escape from the physics callback.
		try {
			Body bodyA = contact.getFixtureA().getBody();
			Body bodyB = contact.getFixtureB().getBody();

			Object dataA = bodyA.getUserData();
			Object dataB = bodyB.getUserData();

			if (dataA instanceof Ball) {
				Ball ball = (Ball) dataA;
				if (dataB instanceof BodyActor) {					
					BodyActor actorB = (BodyActor) dataB;
					if (actorB.getBodyName().equals("wall")) {
						ball.shrinking = true;
						Assets.playSound(Assets.hitGroundSound);
					}
				}
			}


			if (dataB instanceof Ball) {
				Ball ball = (Ball) dataB;
				if (dataA instanceof BodyActor) {					
					BodyActor actorA = (BodyActor) dataA;
					if (actorA.getBodyName().equals("wall")) {
						ball.shrinking = true;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endContact(Contact contact) {        

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {        

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();

		Object dataA = bodyA.getUserData();
		Object dataB = bodyB.getUserData();

		if (dataA instanceof Ball) {
			Ball ball = (Ball) dataA;
			if (dataB instanceof BodyActor) {
				if (((BodyActor)dataB).getBodyName().equals("wall")) {
					float impulseSum = 0;
					for (int i = 0; i < impulse.getNormalImpulses().length; i++) {
						impulseSum = Math.max(impulseSum, Math.abs(impulse.getTangentImpulses()[i]));
					}
					if (impulseSum > 0.3) {
						Assets.playSound(Assets.hitGroundSound);
					}					
				}
			} else {
				float impulseSum = 0;
				for (int i =0; i < impulse.getTangentImpulses().length; i++) {
					ball.power += Math.abs(impulse.getTangentImpulses()[i]);
					impulseSum += Math.abs(impulse.getTangentImpulses()[i]);
				}

				if (dataB.equals("board")) {
					// something is hitting the board
					boardTimer += Gdx.graphics.getDeltaTime();
					// The board sound plays once the summed frame deltas exceed 0.01 seconds, then
					// the timer resets.
					if (boardTimer > 0.01) {
						Assets.playSound(Assets.boardSound);
						boardTimer = 0;
					}
				} else if (dataB.equals("basket")) {
					// The second argument is impulseSum / 18; e.g. a summed impulse of 9 passes
					// 0.5.
					if (impulseSum > 2) {
						Assets.playSound(Assets.hitCircleSound, impulseSum / 18);
					}
				}

			}			
		} 

		// Same handling as above for contacts where the ball is fixture B.
		if (dataB instanceof Ball) {
			Ball ball = (Ball) dataB;
			if (dataA != null) {
				if (dataA instanceof BodyActor) {					
					BodyActor actorA = (BodyActor) dataA;
					if (actorA.getBodyName().equals("wall")) {
						float impulseSum = 0;
						for (int i = 0; i < impulse.getNormalImpulses().length; i++) {
							impulseSum = Math.max(impulseSum, Math.abs(impulse.getTangentImpulses()[i]));
						}
						if (impulseSum > 0.3) {
							Assets.playSound(Assets.hitGroundSound);
						}
					}
				} else {
					float impulseSum = 0;
					for (int i = 0; i < impulse.getTangentImpulses().length; i++) {
						impulseSum += Math.abs(impulse.getTangentImpulses()[i]);
						ball.power += Math.abs(impulse.getTangentImpulses()[i]);
					}
					if (dataA.equals("board")) {
						// something is hitting the board
						boardTimer += Gdx.graphics.getDeltaTime();
						if (boardTimer > 0.01) {
							Assets.playSound(Assets.boardSound);
							boardTimer = 0;
						}
					} else if (dataA.equals("basket")) {
						if (impulseSum > 2) {
							Assets.playSound(Assets.hitCircleSound, impulseSum / 18);
						}
					}
				}
			}
		}
	}

}
