/*
 * Resolves dotted paths to nested Preferences nodes and copies entries between node trees.
 * copyNodes copies a node's keys, then optionally recurses into same-named children on both sides.
 */
package dev.util.prefs;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferencesUtil {
	
	public static Preferences getNode(Preferences aPreferences, final String aNode) {
		// The delimiter is a regex, and "[.]" matches a literal dot, so "a.b" resolves to child a,
		// then its child b.
		return getNode(aPreferences, aNode, "[.]");
	}

	public static Preferences getNode(Preferences aPreferences, final String aNode, final String aDelimiter){
		Preferences result = aPreferences;
		
		if(aNode != null){
			if(aDelimiter == null){
				result = aPreferences.node(aNode);
			}else{
				String[] nodes = aNode.split(aDelimiter);
				// split drops trailing empty strings, so "." yields no parts and falls back to the
				// whole string.
				if(nodes.length == 0){
					result = aPreferences.node(aNode);
				}else{
					for(int i = 0; i < nodes.length; i++){
						String node = nodes[i];
						// Skipping empty parts makes "a..b" resolve like "a.b".
						if(!"".equals(node))
							result = result.node(node);
					}
				}
			}
		}
		
		return result;
		
	}

	public static void copyNodes(Preferences aSource, Preferences aDesctination, boolean isCopyDescendants) throws BackingStoreException{
		String[] keys = aSource.keys();
		for(int i = 0; i < keys.length; i++){
			String key = keys[i];
			aDesctination.put(key, aSource.get(key, null));
		}
		
		if(isCopyDescendants){
			String[] childrenNames = aSource.childrenNames();
			for(int i = 0; i < childrenNames.length; i++){
				String childrenName = childrenNames[i];
				// node() creates a missing destination child, so the tree shape is copied as well.
				copyNodes(aSource.node(childrenName), aDesctination.node(childrenName), true);
			}
		}

	}

}
