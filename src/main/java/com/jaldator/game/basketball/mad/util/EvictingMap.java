/*
 * LinkedHashMap that drops its eldest entry once its size exceeds the owning BoundedCache's
 * capacity. It can also save evicted values into the owner's recycled list, up to the recycle
 * capacity.
 */
package com.jaldator.game.basketball.mad.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 清除map
 * 
 */
class EvictingMap extends LinkedHashMap {

	final BoundedCache owner;

	EvictingMap(BoundedCache cache, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.owner = cache;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		boolean result = false;
		// LinkedHashMap checks this after each insertion; with capacity 60, the 61st put removes
		// the least recently accessed entry.
		if (this.size() > owner.capacity) {
			if (owner.getRecycleCapacity() > 0 && (owner.recycled.size() < owner.getRecycleCapacity())) {
				owner.recycled.add(eldest.getValue());
			}
			result = true;
		}
		return result;
	}

}
