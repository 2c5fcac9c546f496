/*
 * Holds a key copied from another entry and a value that can be replaced. equals and hashCode
 * follow the Map.Entry rules, counting null as 0.
 */
package app.util.entry;

import story.core.base.util.lang.ObjectUtil;

import java.io.Serializable;
import java.util.Map;

public class MutableEntry<K,V> implements Map.Entry<K,V>, Serializable {
	public final K key;
    public V value;
    /**
     * Copies the source entry's key and value once, so later setValue calls change only this
     * object.
     */
    public MutableEntry(Map.Entry<? extends K, ? extends V> entry){
    	key = entry.getKey();
        value = entry.getValue();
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
		// The hash depends on the current value, so setValue changes it while the entry sits in a
		// hash-based collection.
		return (key == null?0:key.hashCode()) ^ (value == null?0:value.hashCode());
	}
	/**
	 * Returns the value it replaced.
	 */
	public V setValue(V newValue){
		V res = this.value;
		this.value = newValue;
		return res;
	}
	public String toString(){
		return this.key + "=" + this.value;
	}
}
