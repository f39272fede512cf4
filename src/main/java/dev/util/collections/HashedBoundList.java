package dev.util.collections;

import dev.util.HashedListStrategy;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.List;

/**
 * A list over another list that keeps an index of its elements by key.
 */
public class HashedBoundList extends AbstractList {

	/**
	 * Changes made directly to this backing list bypass the index.
	 */
	protected List fList;
	protected HashedListStrategy fStrategy;
	protected HashMap fIndex = new HashMap();

	public HashedBoundList(List aList, HashedListStrategy aStrategy) {
		fList = aList;
		fStrategy = aStrategy;
		// Elements with equal keys overwrite each other in the index, so get(key) returns the last
		// one added.
		for (int i = 0; i < fList.size(); i++)
			fIndex.put(fStrategy.getKeyForObject(fList.get(i)), fList.get(i));
	}

	/**
	 * @return the element indexed under the key, or null
	 */
	public Object get(Object aKey) {
		return fIndex.get(aKey);
	}

	public Object get(int anIndex) {
		return fList.get(anIndex);
	}

	public int size() {
		return fList.size();
	}

	/**
	 * AbstractList.add(Object) also comes through here, so appended elements are indexed.
	 */
	public void add(int anIndex, Object anElement) {
		fList.add(anIndex, anElement);
		fIndex.put(fStrategy.getKeyForObject(anElement), anElement);
	}

	public Object remove(int anIndex) {
		Object result = fList.remove(anIndex);
		fIndex.remove(fStrategy.getKeyForObject(result));
		return result;
	}
}
