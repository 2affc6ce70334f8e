/*
 * Picks one value by comparing a fixed key against cases stored in a HashMap, so keys match by
 * equals and hashCode.
 */
package com.ralvivan;

import java.util.HashMap;

/**
 * Picks a value by key: the value of the case added for the key, else the default, handed out by
 * setDefault (the last call of the chain).
 */
final class ValueSelector {

	private ValueSelector() {
	}

	static final class SelectorBuilderFactory {
		private SelectorBuilderFactory() {
		}

		/**
		 * valueClass only fixes V at the call site; its value is never read.
		 */
		static <K, V> Builder<K, V> create(K key, Class<V> valueClass) {
			return new Builder<K, V>(key);
		}
	}

	static final class Builder<K, V> {
		private final K key;
		private final HashMap<K, V> cases = new HashMap<K, V>();

		private Builder(K key) {
			this.key = key;
		}

		Builder<K, V> addCase(K k, V v) {
			// A later case with an equal key replaces the earlier value.
			cases.put(k, v);
			return this;
		}

		V setDefault(V v) {
			// containsKey lets a case mapped to null win over the default. With cases 1→"a" and
			// 2→null, key 2 gives null and key 3 gives v.
			return cases.containsKey(key) ? cases.get(key) : v;
		}
	}
}
