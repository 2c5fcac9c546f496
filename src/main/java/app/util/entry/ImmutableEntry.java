/*
 * Holds a key and value that are fixed at construction. equals accepts any Map.Entry and compares
 * both parts with ObjectUtil.equal. hashCode XORs the two hashes, counting null as 0, so these
 * entries can match entries from standard maps. setValue always throws.
 */
package app.util.entry;

import story.core.base.util.lang.ObjectUtil;

import java.io.Serializable;
import java.util.Map;

public class ImmutableEntry<K,V> implements Map.Entry<K,V>, Serializable {
	public final K key;
	public final V value;
	
	public ImmutableEntry(K k,V v){
		key = k;
		value = v;
	}
	
	public boolean equals(Object other){
		boolean res = false;
		if(!(other instanceof Map.Entry))
	    	return res;
		else{
			Map.Entry<K,V> entry = (Map.Entry<K,V>)other;
			return ObjectUtil.equal(key, entry.getKey()) && ObjectUtil.equal(value, entry.getValue());
		}
	}
	public K getKey(){
		return key;
	}
	public V getValue(){
		return value;
	}
	public int hashCode(){
		// If the key and value have the same hash, the XOR gives 0.
		return (key == null?0:key.hashCode()) ^ (value == null?0:value.hashCode());
	}
	public V setValue(V newValue){
		throw new UnsupportedOperationException();
	}
	public String toString(){
		return this.key + "=" + this.value;
	}
}
