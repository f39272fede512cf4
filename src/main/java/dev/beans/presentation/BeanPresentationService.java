/*
 * Reads and writes bean properties by path, combining JavaBeans introspection with handler objects
 * registered per bean class. registerPropertyPresentation records which PropertyPresentation class
 * handles a property name under a given selector. getBeanPresentation builds a fresh
 * BeanPresentationImpl, whose init fills a name-to-handler map from introspection and swaps in new
 * instances of the matching registered classes. A path such as "items[2].name" is split at its
 * first dot, and the leading segment may carry a list or array index. The rest of the path is
 * resolved recursively by presentations for each value's class, so registrations affect only
 * presentations created after them.
 */
package dev.beans.presentation;

import dev.entities.PrimaryInterfaceHolder;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Presentation of the beans. Provides extensible facility to get property value.
 *
 */
public class BeanPresentationService {
	
    
	// -------------------------------------------------------------------------
	// Support class for "object.property" as primary key
    static class PropertyPresentationKey {
        protected String fPropertyName;
        
        protected Object fSelector;

        public PropertyPresentationKey(String aPropertyName, Object aSelector) {
            fPropertyName = aPropertyName;
            fSelector = aSelector;
        }

        /**
         * Keys match when their names are equal and their selectors match by equalsSelector, so
         * registering the same name and selector again replaces the earlier handler class.
         */
        public boolean equals(Object obj) {
            if (!(obj instanceof PropertyPresentationKey)) return false;
            boolean result = false;
            PropertyPresentationKey key = (PropertyPresentationKey) obj;
            result = fPropertyName.equals(key.fPropertyName) && equalsSelector(key.fSelector);
            return result;
        }
        
        /**
         * Same reference, including two nulls, matches; otherwise the stored selector's equals
         * decides, or the argument's when only the stored one is null.
         */
        public boolean equalsSelector(Object aSelector) {
        	if (fSelector == aSelector) return true;
        	boolean result = false;
            if (fSelector != null) result = fSelector.equals(aSelector);
            else if (aSelector != null) result = aSelector.equals(fSelector);
            return result;
        }

        
        
        /**
         * Equal keys have equal names and selectors, so summing their hashes (0 for a null
         * selector) stays consistent with equals.
         */
        public int hashCode() {
            return fPropertyName.hashCode() + (fSelector != null ? fSelector.hashCode() : 0);
        }
    }

    
	// -------------------------------------------------------------------------
	// Instance-presentation of the bean
    protected class BeanPresentationImpl implements BeanPresentation {
		protected Class fBeanClass;
		
		protected Object fSelector;
		
		/**
		 * Handed only to handlers that implement ParameterizedPropertyPresentation.
		 */
		protected Object fParams;
		
		/**
		 * Maps a property name to either a PropertyDescriptor or a PropertyPresentation; the get
		 * and set methods choose their path by which type they find.
		 */
		protected HashMap fPropertyMap = new HashMap();
		
		public BeanPresentationImpl(Class aBeanClass, Object aSelector, Object aParams) {
			fBeanClass = aBeanClass;
			fSelector = aSelector;
			fParams = aParams;
		}
		
		/**
		 * Later calls overwrite entries with the same name.
		 */
		protected void cachePropertyDescriptors(Class aBeanClass) throws IntrospectionException {
			PropertyDescriptor[] propertyDescriptors = Introspector.getBeanInfo(aBeanClass).getPropertyDescriptors();
	    	for (int i = 0; i < propertyDescriptors.length; i++) {
	    		PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
	    		fPropertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
	    	}
		}
		
		protected void init() {
	    	try {
				cachePropertyDescriptors(fBeanClass);
				// Bean info for an interface omits properties from its superinterfaces, so each
				// direct superinterface is read too; deeper ancestors are not.
				if (fBeanClass.isInterface()) {
					Class[] interfaces = fBeanClass.getInterfaces();
					for (int i = 0; interfaces != null && i < interfaces.length; i++) {
						cachePropertyDescriptors(interfaces[i]);
					}
				}
				// Registrations are looked up for exactly this class; superclass entries are not
				// consulted.
				HashMap propertyPresentationMap = (HashMap) fBeanClassMap.get(fBeanClass);
				if (propertyPresentationMap != null) {
					Iterator iterator = propertyPresentationMap.keySet().iterator();
					while (iterator.hasNext()) {
						PropertyPresentationKey propertyPresentationKey = (PropertyPresentationKey) iterator.next();
						// A registration applies when its selector equals ours (two nulls
						// included), or when its selector is null and its name is not yet in the
						// map. Example: with selector "edit", a null-selector entry for the
						// introspected name "title" is skipped, while one for the unknown name
						// "summary" is added.
						if (propertyPresentationKey.equalsSelector(fSelector) || (
								propertyPresentationKey.fSelector == null &&
								!fPropertyMap.containsKey(propertyPresentationKey.fPropertyName))) {
							// Needs an accessible no-argument constructor and a
							// PropertyPresentation class; otherwise the failure ends in the
							// IllegalStateException below.
							PropertyPresentation propertyPresentation = (PropertyPresentation)
									((Class) propertyPresentationMap.get(propertyPresentationKey)).newInstance();
							// The descriptor is null for a name that introspection did not find.
							propertyPresentation.init(fSelector, (PropertyDescriptor) fPropertyMap.get(propertyPresentationKey.fPropertyName));
							if (propertyPresentation instanceof ParameterizedPropertyPresentation) {
								((ParameterizedPropertyPresentation) propertyPresentation).setParams(fParams);
							}
							fPropertyMap.put(propertyPresentationKey.fPropertyName, propertyPresentation);
						}
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
	    		// The cause is printed but not chained to the new exception.
	    		throw new IllegalStateException("Unable to initialize bean presentation");
			}
		}
		
    	/* (non-Javadoc)
    	 * @see dev.beans.presentation.BeanPresentation#getPropertyNames()
    	 */
    	public Collection getPropertyNames() {
    		return fPropertyMap.keySet();
    	}
    	
    	/* (non-Javadoc)
    	 * @see dev.beans.presentation.BeanPresentation#getPropertyValue(java.lang.Object, java.lang.String)
    	 */
    	public Object getPropertyValue(Object aBean, String aPropertyName) {
    		// Only the first segment is indexed here: "items[2].name" gives the segments
    		// "items[2]" and "name", the container name "items" and the index 2.
    		String[] splittedPropertyName = splitPropertyName(aPropertyName);
    		String propertyName = getContainerPropertyName(splittedPropertyName[0]);
    		int containerIndex = getContainerIndex(splittedPropertyName[0]);
			Object result = null;
    		if (aBean == null) {
    			throw new IllegalArgumentException("Bean value shouldn't be null");
    		}
			// A whole path like "[3]" indexes the bean itself when it is an array or List; for any
			// other bean the result stays null.
			if (aPropertyName.startsWith("[") && aPropertyName.endsWith("]")) {
	    		int index = Integer.parseInt(aPropertyName.substring(1, aPropertyName.length()-1));
	    		if (aBean.getClass().isArray()) {
	    			result = getContainerValue(aBean, index);
	    		}
	    		else if (aBean instanceof List) {
	    			result = ((List) aBean).get(index);
	    		}
			}
    		else if (isPropertyExists(propertyName) || aBean instanceof BeanPresentationDelegate) {
    			// An absent entry is possible only for a BeanPresentationDelegate bean.
    			Object propertyDescr = fPropertyMap.get(propertyName);
    			if (propertyDescr instanceof PropertyDescriptor) {
		    		PropertyDescriptor propertyDescriptor = (PropertyDescriptor) propertyDescr;
		    		if (propertyDescriptor.getReadMethod() == null) {
		    			throw new IllegalArgumentException("Unable to get property read method: " + propertyName);
		    		}		    
		    		try {
		    			// Any failure in the getter, including exceptions it throws itself,
		    			// becomes an IllegalStateException.
		    			result = propertyDescriptor.getReadMethod().invoke(aBean, EMPTY_PARAMS);
		    		}
		    		catch (Exception ex) {
		    			ex.printStackTrace();
		    			throw new IllegalStateException("Unable to get property value: " + propertyName);
		    		}
    			}
    			else if (propertyDescr instanceof PropertyPresentation) {
    				// TODO: Think what about splittedPropertyName[1], subproperty in the container...
    				PropertyPresentation propertyPresentation = (PropertyPresentation) propertyDescr;
    				result = propertyPresentation.getPropertyValue(aBean); 
    			}
    			else if (aBean instanceof BeanPresentationDelegate) {
    				BeanPresentationDelegate beanPresentationDelegate = (BeanPresentationDelegate) aBean;
    				// The delegate receives the full original path, not just the first segment.
    				if (!beanPresentationDelegate.isPropertyExists(aPropertyName)) {
    					throw new IllegalArgumentException("Property is not exists: " + propertyName);
    				}
    				result = beanPresentationDelegate.getPropertyValue(aPropertyName);
    			}
				// A null value skips both the index and the rest of the path, so the method
				// returns null.
				if (result != null && containerIndex != -1) {
					result = getContainerValue(result, containerIndex);
				}
	    		// If property is bean
	    		if (result != null && splittedPropertyName[1] != null) {
    				// Holders are looked up by their primary interface rather than by their
    				// runtime class.
    				Class subPropertyBeanClass = (result instanceof PrimaryInterfaceHolder ? ((PrimaryInterfaceHolder) result).getPrimaryInterface() : result.getClass());
		    		// Nested presentations are cached by class and built through the singleton
		    		// with this selector but without the params.
		    		BeanPresentation subBeanPresentation = (BeanPresentation) fBeanPresentationMap.get(subPropertyBeanClass);
		    		if (subBeanPresentation == null) {
		    			subBeanPresentation = BeanPresentationService.getInstance().getBeanPresentation(subPropertyBeanClass, fSelector);
		    			fBeanPresentationMap.put(subPropertyBeanClass, subBeanPresentation);
		    		}
	    			result = subBeanPresentation.getPropertyValue(result, splittedPropertyName[1]);
	    		}
    		}
    		else {
		    	throw new IllegalArgumentException("Property is not exists: " + propertyName);
    		}
    		return result;
    	}
    	
        protected HashMap fBeanPresentationMap = new HashMap();
    	
		/* (non-Javadoc)
		 * @see dev.beans.presentation.BeanPresentation#isPropertyExists(java.lang.String)
		 */
		public boolean isPropertyExists(String aPropertyName) {
			return fPropertyMap.containsKey(aPropertyName);
		}

    	/* (non-Javadoc)
    	 * @see dev.beans.presentation.BeanPresentation#setPropertyValue(java.lang.Object, java.lang.String, java.lang.Object)
    	 */
    	public void setPropertyValue(Object aBean, String aPropertyName, Object aPropertyValue) {
    		String[] splittedPropertyName = splitPropertyName(aPropertyName);
    		String propertyName = splittedPropertyName[0];
    		// This check uses the name without its index and runs before the null-bean check, so
    		// an unknown name fails first.
    		if (!isPropertyExists(getContainerPropertyName(propertyName))) {
		    	throw new IllegalArgumentException("Property is not exists: " + propertyName);
    		}
    		if (aBean == null) {
    			throw new IllegalArgumentException("Bean value shouldn't be null");
    		}
    		if (splittedPropertyName[1] == null) {
    			Object propertyDescr = fPropertyMap.get(propertyName);
    			if (propertyDescr instanceof PropertyDescriptor) {
		    		PropertyDescriptor propertyDescriptor = (PropertyDescriptor) propertyDescr;
		    		if (propertyDescriptor.getWriteMethod() == null) {
		    			throw new IllegalArgumentException("Unable to get property write method: " + propertyName);
		    		}
		    		try {
		    			propertyDescriptor.getWriteMethod().invoke(aBean, aPropertyValue);
		    		}
		    		catch (Exception ex) {
		    			ex.printStackTrace();
		    			throw new IllegalStateException("Unable to update property value: " + propertyName);
		    		}
    			}
    			else if (propertyDescr instanceof PropertyPresentation) {
    				PropertyPresentation propertyPresentation = (PropertyPresentation) propertyDescr;
    				propertyPresentation.setPropertyValue(aBean, aPropertyValue);
    			}
    		}
    		// If property is bean
    		else {
	    		// The intermediate value is read with the full getter logic, so an index like
	    		// "items[2]" is honored; if that value is null, nothing is written and no error is
	    		// raised.
	    		Object subPropertyValue = getPropertyValue(aBean, propertyName);
		    	if (subPropertyValue != null) {
	    			Class subPropertyBeanClass = (subPropertyValue instanceof PrimaryInterfaceHolder ? ((PrimaryInterfaceHolder) subPropertyValue).getPrimaryInterface() : subPropertyValue.getClass());
		    		BeanPresentation subBeanPresentation = (BeanPresentation) fBeanPresentationMap.get(subPropertyBeanClass);
		    		if (subBeanPresentation == null) {
		    			subBeanPresentation = BeanPresentationService.getInstance().getBeanPresentation(subPropertyBeanClass, fSelector);
		    			fBeanPresentationMap.put(subPropertyBeanClass, subBeanPresentation);
		    		}
	    			subBeanPresentation.setPropertyValue(subPropertyValue, splittedPropertyName[1], aPropertyValue);
	    		}
    		}
    	}
	}
    

	// -------------------------------------------------------------------------
	public static String[] splitPropertyName(String aPropertyName) { 
		// Example: "a.b.c" gives "a" and "b.c", and "a-b" gives "a" and "b". "a-b.c" gives "a-b"
		// and "c", because a hyphen splits only when there is no dot. The second element is null
		// when neither separator appears.
		String[] result = new String[] { aPropertyName, null };
		int dotIndex = aPropertyName.indexOf('.');
		if (dotIndex == -1) {
			dotIndex = aPropertyName.indexOf('-');
		}
		if (dotIndex != -1) {
			result[0] = aPropertyName.substring(0, dotIndex);
			result[1] = aPropertyName.substring(dotIndex+1, aPropertyName.length());
		}
		return result;
	}
    
    /**
     * "items[2]" gives "items" and "[2]" gives an empty string; a name without a trailing ']' is
     * returned unchanged.
     */
    public static String getContainerPropertyName(String aPropertyName) {
    	String result = aPropertyName;
    	int index = result.indexOf("[");
    	if (index != -1 && result.endsWith("]")) {
    		result = result.substring(0, index);
    	}
    	return result;
    }
    
    /**
     * Returns -1 when there is no index; a non-numeric index such as "items[x]" throws
     * NumberFormatException.
     */
    public static int getContainerIndex(String aPropertyName) {
    	int result = -1;
    	int index = aPropertyName.indexOf("[");
    	if (index != -1 && aPropertyName.endsWith("]")) {
    		result = Integer.parseInt(aPropertyName.substring(index+1, aPropertyName.length()-1));
    	}
    	return result;
    }
    
    /**
     * Primitive elements are boxed, and any other container type returns null. Out-of-range
     * indexes throw the usual index exceptions, and a null container throws NullPointerException.
     */
    public static Object getContainerValue(Object aContainer, int anIndex) {
    	Object result = null; 
    	if (aContainer.getClass().isArray()) {
	    	Class componentType = aContainer.getClass().getComponentType();
	    	// Primitive arrays cannot be cast to Object[], so each component type needs its own
	    	// cast and wrapper.
	    	if (componentType.isPrimitive()) {
	    		if (componentType == byte.class) {
	    			result = new Byte(((byte[]) aContainer)[anIndex]);
	    		}
	    		else if (componentType == char.class) {
	    			result = new Character(((char[]) aContainer)[anIndex]);
	    		}
	    		else if (componentType == int.class) {
	    			result = new Integer(((int[]) aContainer)[anIndex]);
	    		}
	    		else if (componentType == long.class) {
	    			result = new Long(((long[]) aContainer)[anIndex]);
	    		}
	    		else if (componentType == float.class) {
	    			result = new Float(((float[]) aContainer)[anIndex]);
	    		}
	    		else if (componentType == double.class) {
	    			result = new Double(((double[]) aContainer)[anIndex]);
	    		}
	    		else if (componentType == boolean.class) {
	    			result = new Boolean(((boolean[]) aContainer)[anIndex]);
	    		}
	    		else if (componentType == short.class) {
	    			result = new Short(((short[]) aContainer)[anIndex]);
	    		}
	    	}
	    	else {
	    		result = ((Object[]) aContainer)[anIndex];
	    	}
    	}
    	else if (aContainer instanceof List) {
    		result = ((List) aContainer).get(anIndex);
    	}
    	return result;
    }
	
	// -------------------------------------------------------------------------
    protected static BeanPresentationService fInstance = new BeanPresentationService();
    
    /**
     * Nested lookups go through this instance, so handlers for nested bean classes must be
     * registered here.
     */
    public static BeanPresentationService getInstance() {
        return fInstance;
    }
    
    
    public BeanPresentation getBeanPresentation(Class aBeanClass, Object aSelector) {
        return getBeanPresentation(aBeanClass, aSelector, null);
    }
    
    //TODO: Add cache for presentation
    public BeanPresentation getBeanPresentation(Class aBeanClass, Object aSelector, Object aParams) {
        // No caching: each call introspects again and captures the registrations present at that
        // moment.
        BeanPresentationImpl result = new BeanPresentationImpl(aBeanClass, aSelector, aParams);
        result.init();
        return result;
    }

    //TODO: Change aPropertyName to PropertyDescriptor
    public void registerPropertyPresentation(Class aBeanClass, String aPropertyName, Class aPropertyPresentationClass) {
    	registerPropertyPresentation(aBeanClass, aPropertyName, null, aPropertyPresentationClass);
    }
    
    public void registerPropertyPresentation(Class aBeanClass, String aPropertyName, Object aSelector, Class aPropertyPresentationClass) {
    	HashMap propertyPresentationMap = (HashMap) fBeanClassMap.get(aBeanClass);
        if (propertyPresentationMap == null) {
            propertyPresentationMap = new HashMap();
            fBeanClassMap.put(aBeanClass, propertyPresentationMap);
        }
        // Maps each key to its handler class.
        propertyPresentationMap.put(new PropertyPresentationKey(aPropertyName, aSelector), aPropertyPresentationClass);
    }
    
    public void unRegisterPropertyPresentation(Class aBeanClass, String aPropertyName) {
    	unRegisterPropertyPresentation(aBeanClass, aPropertyName, null);
    }

    public void unRegisterPropertyPresentation(Class aBeanClass, String aPropertyName, String aSelector) {
    	HashMap propertyPresentationMap = (HashMap) fBeanClassMap.get(aBeanClass);
        if (propertyPresentationMap != null) {
        	// The selector must equal the registered one, and null matches only null.
        	propertyPresentationMap.remove(new PropertyPresentationKey(aPropertyName, aSelector));
            // Empty per-class maps are dropped, so init finds null rather than an empty map.
            if (propertyPresentationMap.isEmpty()) fBeanClassMap.remove(aBeanClass);
        }
    }
	
    
    // -------------------------------------------------------------------------
    protected HashMap fBeanClassMap = new HashMap();
    
    /**
     * Used as the argument array when invoking zero-parameter getters.
     */
    protected static final Object[] EMPTY_PARAMS = new Object[0];
}
