/*
 * Fixed-size key/value cache backed by an access-ordered EvictingMap. Once the map exceeds
 * capacity, the least recently accessed entry is dropped. The only constructor sets
 * recycleCapacity to 0, so the recycled list is never created.
 */
package com.jaldator.game.basketball.mad.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 有界缓存（边界缓存）
 * 
 */
public class BoundedCache {

	int capacity;

	private final int recycleCapacity;

	List recycled;

	private LinkedHashMap map;

	public BoundedCache(int capacity) {
		this.recycleCapacity = 0;
		initialize(capacity, 0);
	}

	private void initialize(int capacity, int recycleCapacity) {
		this.capacity = capacity;

		if (recycleCapacity > 0) {
			recycled = new ArrayList(recycleCapacity);
		}

		// Sizes the table so capacity entries fit without a rehash at load factor 0.75: for 60
		// entries, ceil(80) + 1 = 81.
		int mapCapacity = (int) Math.ceil(capacity / 0.75f) + 1;
		map = new EvictingMap(this, mapCapacity, 0.75f, true);
	}

	public int getRecycleCapacity() {
		return recycleCapacity;
	}

	/**
	 * Get is locked too, because get on an access-ordered LinkedHashMap reorders its entries.
	 */
	public Object get(Object key) {
		synchronized (map) {
			return map.get(key);
		}
	}

	public void put(Object key, Object value) {
		synchronized (map) {
			map.put(key, value);
		}
	}

}
