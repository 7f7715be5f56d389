package com.jaldator.game.basketball;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads the shapes of named bodies from a JSON file and attaches them to Box2D bodies.
 * The file holds {"bodies": [{"name", "origin": {"x", "y"}, "polygons": [[{"x", "y"}, ...]],
 * "circles": [{"x", "y", "r"}]}]}, in units of the body's width: attachFixture scales them.
 */
public class BodyLoader {
	/**
	 * Bodies read from the file, looked up by name in attachFixture.
	 */
	private final Inventory inventory = new Inventory();

	public BodyLoader(FileHandle file) {
		JsonValue root = new JsonReader().parse(file);
		for (JsonValue body = root.get("bodies").child; body != null; body = body.next) {
			LevelData data = new LevelData();
			data.name = body.getString("name");
			JsonValue origin = body.get("origin");
			// A body without "origin" keeps the origin a new LevelData starts with.
			if (origin != null) {
				data.origin.set(origin.getFloat("x"), origin.getFloat("y"));
			}
			JsonValue polygons = body.get("polygons");
			// A body with no "polygons" or no "circles" list simply gets no shapes of that kind.
			for (JsonValue polygon = polygons == null ? null : polygons.child; polygon != null; polygon = polygon.next) {
				PathShape shape = new PathShape();
				for (JsonValue point = polygon.child; point != null; point = point.next) {
					shape.vertices.add(new Vector2(point.getFloat("x"), point.getFloat("y")));
				}
				// Sized once here; attachFixture refills it on every call, so it only holds the
				// points of the last scale used.
				shape.points = new Vector2[shape.vertices.size()];
				data.polygons.add(shape);
			}
			JsonValue circles = body.get("circles");
			for (JsonValue circle = circles == null ? null : circles.child; circle != null; circle = circle.next) {
				BallMotion motion = new BallMotion();
				motion.center.set(circle.getFloat("x"), circle.getFloat("y"));
				motion.radius = circle.getFloat("r");
				data.circles.add(motion);
			}
			inventory.bodies.put(data.name, data);
		}
	}

	/** Adds the named body's shapes to a body, scaled to scale (its width in meters). */
	public void attachFixture(Body body, String name, FixtureDef fixtureDef, float scale) {
		LevelData data = (LevelData) inventory.bodies.get(name);
		// Points are scaled first, then moved by the scaled origin. With origin (0.5, 0.5) and
		// scale 2, the point (1, 0) becomes (2, 0) - (1, 1) = (1, -1).
		Vector2 origin = new Vector2(data.origin).scl(scale);
		for (Object item : data.polygons) {
			PathShape shape = (PathShape) item;
			for (int i = 0; i < shape.points.length; i++) {
				shape.points[i] = new Vector2((Vector2) shape.vertices.get(i)).scl(scale).sub(origin);
			}
			PolygonShape polygon = new PolygonShape();
			// A Box2D polygon takes 3 to 8 vertices, so each polygon in the file must stay within
			// that.
			polygon.set(shape.points);
			fixtureDef.shape = polygon;
			body.createFixture(fixtureDef);
			// createFixture copies the shape, so the shape can be freed once the fixture exists.
			polygon.dispose();
		}
		for (Object child : data.circles) {
			BallMotion circle = (BallMotion) child;
			CircleShape circleShape = new CircleShape();
			circleShape.setPosition(new Vector2(circle.center).scl(scale).sub(origin));
			circleShape.setRadius(circle.radius * scale);
			fixtureDef.shape = circleShape;
			body.createFixture(fixtureDef);
			circleShape.dispose();
		}
	}
}
