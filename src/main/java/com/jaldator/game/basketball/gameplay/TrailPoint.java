/*
 * The position and radius of one dot in the predicted throw arc, filled in by the ball controller.
 */
package com.jaldator.game.basketball.gameplay;

class TrailPoint {
	private float radius;
	private float posX;
	private float posY;
	
	public float getPosX() {
		return posX;
	}
	public void setRadius(float radius) {
		this.radius = radius;
	}
	public float getPosY() {
		return posY;
	}
	public void setPosX(float posX) {
		this.posX = posX;
	}
	public void setPosY(float posY) {
		this.posY = posY;
	}
		
}
