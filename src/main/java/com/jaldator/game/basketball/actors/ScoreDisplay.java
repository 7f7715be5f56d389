/*
 * Draws an integer as a row of digit images chosen by a name suffix, placed to the left of the
 * widget's x. setValue splits the number into a list of digits, and render draws them in a
 * separate batch pass using the widget's scale, rotation and alpha.
 */
package com.jaldator.game.basketball.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jaldator.game.basketball.Assets;

import java.util.ArrayList;
import java.util.List;

public class ScoreDisplay extends SpriteWidget {

    private int value;
    private TextureRegion[] digitRegions = new TextureRegion[10];
    private List digits = new ArrayList();
    private float spacing = 0;

    public ScoreDisplay(OrthographicCamera camera, int regionSuffix, float spacing) {
        super(camera);
        for (int i = 0; i < 10; i++) {
            // Digits 0 to 9 must each exist in the atlas as number<suffix>-<digit>.
            String name = "number" + regionSuffix + "-" + i; 
            digitRegions[i] = Assets.atlas.findRegion(name);
        }
        this.spacing = spacing;
    }

    @Override
    public void render(float delta, float offsetX, float offsetY) {

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.enableBlending();
        batch.setColor(1, 1, 1, alpha);

    
        for (int i = 0; i < digits.size(); i++) {

            int d = (Integer) digits.get(digits.size() - 1 - i);
            // Slot of the digit at list index size-1-i; e.g. three digits 20 wide with spacing 2
            // sit at 0, 22 and 44 before scaling.
            int x = (int) ((digits.size() - i - 1) * (digitRegions[0].getRegionWidth() + spacing));
            x *= getScaleX();
                
            // Subtracting the full unscaled width moves the row left, so at scale 1 it ends just
            // short of the widget's x.
            batch.draw(digitRegions[d], x + getX() + offsetX - getWidth(), getY() + offsetY, 
                    digitRegions[d].getRegionWidth() / 2,
                    digitRegions[d].getRegionHeight() / 2, 
                    digitRegions[d].getRegionWidth(), 
                    digitRegions[d].getRegionHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }

        

        batch.disableBlending();

        batch.end();

    }

    public void setValue(int val) {
        // An unchanged value is skipped, but 0 is always rebuilt, so a first setValue(0) fills the
        // empty list.
        if (value != val || val == 0) {
            this.value = val;
            String str = value + "";
            digits.clear();
            int strLen = str.length();
            for (int i = 0; i < strLen; i++) {
                char c = str.charAt(i);
                digits.add(Character.getNumericValue(c));
            }        
        }        
    }
    
    @Override
    public float getWidth()
    {
        return digits.size() * (digitRegions[0].getRegionWidth() + spacing);
    }  
}
