/*
 * Reads, writes and copies JavaBean properties by name through java.beans introspection, and finds
 * and invokes public methods by name from runtime argument values. Property access introspects the
 * object's class, scans the descriptors for the exact name to pick the getter or setter, and then
 * invokes it, turning reflection failures into IllegalStateException. Interface descriptor listing
 * recurses through superinterfaces to add their descriptors to the interface's own. Method lookup
 * and invocation print errors and return null instead of throwing.
 */
package dev.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class BeanTools
{
	/**
	 * Copies the named properties in array order, introspecting both objects again for every name;
	 * an unknown property or missing accessor throws midway and leaves the properties already
	 * copied in place.
	 */
	public static void beanCopy(Object aSource, Object aDest, String[] aPropertyNames)
	{
		for (int i = 0; i < aPropertyNames.length; i++)
		{
			String propertyName = aPropertyNames[i];
			Object value = BeanTools.getPropertyValue(aSource, propertyName);
			BeanTools.setPropertyValue(aDest, propertyName, value);
		}
	}

	/**
	 * For a class the list includes read-only descriptors such as the class property from Object's
	 * getClass; any failure is printed and yields null rather than an exception.
	 */
	public static List getPropertyDescriptors(Class aClass)
	{
		try
		{
			return
				aClass.isInterface() ?
					BeanTools.getPropertyDescriptorsForInterface(aClass) :
					new ArrayList(Arrays.asList(Introspector.getBeanInfo(aClass).getPropertyDescriptors()));
		}
		catch (Exception ex)
		{
		    ex.printStackTrace();
			return null;
		}
	}

	public static List getPropertyDescriptorsForInterface(Class anInterfaceClass)
	{
		return getPropertyDescriptorsForInterface(anInterfaceClass, null);
	}

	public static PropertyDescriptor[] getPropertyDescriptorsForInterfaceAsArray(Class anInterfaceClass)
	{
		List propertyDescriptors = BeanTools.getPropertyDescriptorsForInterface(anInterfaceClass);
		PropertyDescriptor[] propertyDescriptorArray = new PropertyDescriptor[propertyDescriptors.size()];
		return (PropertyDescriptor[])propertyDescriptors.toArray(propertyDescriptorArray);
	}

	/**
	 * Appends each direct superinterface's descriptors recursively after the interface's own.
	 * anInterfaceCache holds the names of superinterfaces already visited and is shared down the
	 * recursion, so an interface reached by two paths is added once; descriptors are not merged by
	 * property name, so a name may repeat. On an exception the list gathered so far is returned,
	 * or null if this interface's own introspection failed.
	 */
	private static List getPropertyDescriptorsForInterface(Class anInterfaceClass, HashSet anInterfaceCache)
	{
		List result = null;
	    try
		{
            BeanInfo beanInfo = Introspector.getBeanInfo(anInterfaceClass);
			result = new ArrayList(Arrays.asList(beanInfo.getPropertyDescriptors()));
			Class[] interfaces = anInterfaceClass.getInterfaces();
			if (interfaces.length > 0)
			{
				if (anInterfaceCache == null)
					anInterfaceCache = new HashSet();
				for (int i = 0; i < interfaces.length; i++)
				{
					if (!anInterfaceCache.contains(interfaces[i].getName()))
					{
						anInterfaceCache.add(interfaces[i].getName());
				        result.addAll(BeanTools.getPropertyDescriptorsForInterface(interfaces[i], anInterfaceCache));
					}
				}
			}
		}
		catch (Exception ex)
		{
		    ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Throws IllegalArgumentException when the class has no such property, and
	 * IllegalStateException when it exists but has no getter.
	 */
	public static Object getPropertyValue(Object anObject, String aPropertyName)
	{
		BeanInfo info = BeanTools.getBeanInfo(anObject);
		Method method = BeanTools.getReadMethod(info, aPropertyName);
		if (method == null)
			throw new IllegalStateException("Read method not found: "+anObject.getClass().getName()+"."+aPropertyName);
		return BeanTools.invokeReadMethod(method, anObject);
	}

	public static void setPropertyValue(Object anObject, String aPropertyName, Object aPropertyValue)
	{
		BeanTools.setPropertyValue(anObject, new String[] {aPropertyName}, new Object[] {aPropertyValue});
	}

	public static BeanInfo getBeanInfo(Object anObject)
	{
		BeanInfo result = null;
		try
		{
			result = Introspector.getBeanInfo(anObject.getClass());
		}
		catch (IntrospectionException e)
		{
            e.printStackTrace();
			throw new IllegalStateException("Can't obtain bean information");
		}
		return result;
	}

	/**
	 * Returns the setter of the first descriptor whose name matches exactly, or null for a
	 * read-only property; only an absent name throws, which lets callers tell a missing property
	 * from a missing accessor.
	 */
	public static Method getWriteMethod(BeanInfo info, String aPropertyName)
	{
		Method result = null;

		PropertyDescriptor[] descriptors = info.getPropertyDescriptors();

		boolean propertyExists = false;
		PropertyDescriptor descriptor;
		for (int i = 0; i < descriptors.length; i++) {
			descriptor = descriptors[i];
			if (descriptor.getName().equals(aPropertyName))
			{
				result = descriptor.getWriteMethod();
				propertyExists = true;
				break;
			}
		}
		if (!propertyExists)
		{
			throw new IllegalArgumentException("Property not found: "+info.getBeanDescriptor().getDisplayName()+"."+aPropertyName);
		}
		return result;
	}

	public static Method getReadMethod(BeanInfo info, String aPropertyName)
	{
		Method result = null;

		PropertyDescriptor[] descriptors = info.getPropertyDescriptors();

		boolean propertyExists = false;
		PropertyDescriptor descriptor;
		for (int i = 0; i < descriptors.length; i++) {
			descriptor = descriptors[i];
			if (descriptor.getName().equals(aPropertyName))
			{
				propertyExists = true;
				result = descriptor.getReadMethod();
				break;
			}
		}
		if (!propertyExists)
			throw new IllegalArgumentException("Property not found: "+info.getBeanDescriptor().getDisplayName()+"."+aPropertyName);
		return result;
	}

	public static Object invokeReadMethod(Method aMethod, Object anObject)
	{
		try
		{
			// A null argument array invokes the no-argument getter; any failure, including one
			// thrown by the getter itself, is rethrown without its original cause.
			return aMethod.invoke(anObject, null);
		}
		catch (Exception e)
		{
            e.printStackTrace();
			throw new IllegalStateException("Error while method invocation: "+aMethod.getName());
		}
	}

	public static void invokeWriteMethod(Method aMethod, Object anObject, Object aValue)
	{
		try
		{
			// Because aValue is typed Object, it is passed as the single argument even when it is
			// an array or null; a null for a primitive parameter fails here.
			aMethod.invoke(anObject, aValue);
		}
		catch (Exception e)
		{
            e.printStackTrace();
			throw new IllegalStateException("Error while method invocation: "+aMethod.getName());
		}
	}

	/**
	 * Names and values are paired by position and written in index order, so a failure at index j
	 * leaves the writes before j applied.
	 */
	public static void setPropertyValue(Object anObject, String[] aPropertyNames, Object[] aPropertyValues)
	{
		if (aPropertyNames.length != aPropertyValues.length)
			throw new IllegalArgumentException("Property names and values sizes mismatch");
		BeanInfo info = getBeanInfo(anObject);
		for (int j = 0; j < aPropertyNames.length; j++) {
			Method method = BeanTools.getWriteMethod(info, aPropertyNames[j]);
			if (method == null)
				throw new IllegalStateException("Write method not found: "+anObject.getClass().getName()+"."+aPropertyNames[j]);
			BeanTools.invokeWriteMethod(method, anObject, aPropertyValues[j]);
		}
	}

	/**
	 * Returns the first public method, in getMethods order, whose name, parameter count and
	 * parameter types accept the derived argument types. For example, arguments
	 * {Integer.valueOf(3), "x"} give [int, String], which matches m(int, CharSequence) but not
	 * m(Integer, String). Exceptions are printed and null is returned.
	 */
	public static Method getMethod(Class aClass, String aMethodName, Object[] aParams)
	{
		Method result = null;
		try
		{
			if (aParams == null)
				aParams = new Class[0];
			// Integer, Long and Boolean arguments are matched against primitive parameters,
			// null arguments against Object
			Class[] paramTypes = new Class[aParams.length];
			for (int i = 0; i < aParams.length; i++)
			{
				if (aParams[i] != null)
					if (aParams[i].getClass() == Integer.class)
						paramTypes[i] = Integer.TYPE;
					else if (aParams[i].getClass() == Long.class)
						paramTypes[i] = Long.TYPE;
					else if (aParams[i].getClass() == Boolean.class)
						paramTypes[i] = Boolean.TYPE;
					else
						paramTypes[i] = aParams[i].getClass();
				else
					paramTypes[i] = Object.class;
			}
			Method[] methods = aClass.getMethods();
			for (int i = 0; i < methods.length; i++)
			{
				Method method = methods[i];
				if (method.getName().equals(aMethodName))
				{
					Class[] methodParameterTypes = method.getParameterTypes();
					if (methodParameterTypes.length == paramTypes.length)
					{
						int j;
						for (j = 0; j < methodParameterTypes.length; j++)
							if (!methodParameterTypes[j].isAssignableFrom(paramTypes[j]))
 								break;
						if (j >= methodParameterTypes.length)
						{
							result = method;
							break;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
		    ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null when no method matches, when invocation throws, or when the method returns null
	 * or is void, so callers cannot tell these apart.
	 */
	public static Object invokeMethod(Object anObject, String aMethodName, Object[] aParams)
	{
		Object result = null;
		try
		{
			Method method = getMethod(anObject.getClass(), aMethodName, aParams);
			if (method != null)
				result = method.invoke(anObject, aParams);
		}
		catch (Exception ex)
		{
		    ex.printStackTrace();
		}
		return result;
	}

	/**
	 * True for the same array reference, including both null, false when exactly one is null,
	 * otherwise true exactly when the lengths agree; element types are not checked.
	 */
	static boolean isAcceptableParameters(Class[] aParameterDescriptors, Object[] aParams)
	{
		if (aParameterDescriptors == aParams)
			return true;
		if ((aParameterDescriptors == null) || (aParams == null))
			return false;
		if (aParameterDescriptors.length != aParams.length)
			return false;
		return true;
	}
}
