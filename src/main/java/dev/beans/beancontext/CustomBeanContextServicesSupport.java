/*
 * Hands out services from providers registered per service class, and passes requests for classes
 * with no local provider to the nearest ancestor context that offers services. Three maps share
 * the bookkeeping: service class to provider, each issued ServiceKey to its revoke listener, and
 * each issued service to its keys by requestor. getService fills the last two, releaseService
 * clears them, and revokeService drops the provider and notifies the services listeners and the
 * affected requestors. Services obtained from an ancestor leave no record here, so their release
 * is passed up the same chain.
 */
package dev.beans.beancontext;

import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextServiceAvailableEvent;
import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.beans.beancontext.BeanContextServicesListener;
import java.beans.beancontext.BeanContextSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.Vector;

public class CustomBeanContextServicesSupport extends BeanContextSupport implements BeanContextServices
{
	protected HashMap fServiceClass2ProviderMap = new HashMap();
	protected HashMap fServiceKey2ServiceRevokedListenerMap = new HashMap();
	/**
	 * Lets releaseService, which receives only the service object and requestor, find the
	 * ServiceKey that getService recorded.
	 */
	protected Service2ServiceKeyMap fService2ServiceKeyMap = new Service2ServiceKeyMap();

	/**
	 * Two-level map from service object to requestor to ServiceKey; each (service, requestor) pair
	 * holds one key, and a later put for the same pair replaces it.
	 */
	protected static class Service2ServiceKeyMap
	{
		protected HashMap fServiceMap = new HashMap();
		
		/**
		 * Removing through this iterator drops the service together with every requestor's key for
		 * it.
		 */
		public Iterator services()
		{
			return fServiceMap.keySet().iterator();
		}

		public void put(Object aService, ServiceKey aServiceKey)
		{
			HashMap requestor2ServiceKeyMap = (HashMap)fServiceMap.get(aService);
			if (requestor2ServiceKeyMap == null)
			{
				requestor2ServiceKeyMap = new HashMap();
				fServiceMap.put(aService, requestor2ServiceKeyMap);
			}
			requestor2ServiceKeyMap.put(aServiceKey.fRequestor, aServiceKey);
		}
		
		/**
		 * The inner map is dropped once its last requestor is gone, so services() yields only
		 * services still held.
		 */
		public void remove(Object aService, ServiceKey aServiceKey)
		{
			HashMap requestor2ServiceKeyMap = (HashMap)fServiceMap.get(aService);
			if (requestor2ServiceKeyMap != null)
			{
				requestor2ServiceKeyMap.remove(aServiceKey.fRequestor);
				if (requestor2ServiceKeyMap.isEmpty())
					fServiceMap.remove(aService);
			}
		}

		public ServiceKey getServiceKey(Object aService, Object aRequestor)
		{
			ServiceKey result = null;
			HashMap requestor2ServiceKeyMap = (HashMap)fServiceMap.get(aService);
			if (requestor2ServiceKeyMap != null)
			{
				result = (ServiceKey) requestor2ServiceKeyMap.get(aRequestor);
			}
			return result;
		}
	}

	/**
	 * Identifies one grant: requestor and service class compared by equals, selectors equal or
	 * both null. hashCode sums the same parts, keeping it consistent with equals; requestor and
	 * service class must be non-null.
	 */
	protected static class ServiceKey
	{
		Object fRequestor;
		Class fServiceClass;
		Object fServiceSelector;
		
		public ServiceKey(Object aRequestor, Class aServiceClass, Object aServiceSelector)
		{
			fRequestor = aRequestor;
			fServiceClass = aServiceClass;
			fServiceSelector = aServiceSelector;
		}
	
		public boolean equals(Object obj)
		{
			if (obj == this)
				return true;
			if (obj == null)
				return false;
			if (!(obj instanceof ServiceKey))
				return false;
			ServiceKey serviceKey = (ServiceKey)obj;
			boolean result =
				fRequestor.equals(serviceKey.fRequestor) &&
				fServiceClass.equals(serviceKey.fServiceClass);
			if (result)
				if (fServiceSelector != null)
					result = fServiceSelector.equals(serviceKey.fServiceSelector);
				else
					result = serviceKey.fServiceSelector == fServiceSelector;
			return result;
		}
		public int hashCode()
		{
			int result =
				fServiceClass.hashCode() + fRequestor.hashCode();
			if (fServiceSelector != null)
				result += fServiceSelector.hashCode();
			return result;
		}
	}

	/**
	 * A class that already has a provider keeps it: the call returns false and fires no event. The
	 * available event is sent while globalHierarchyLock is held.
	 */
	public boolean addService(Class aServiceClass, BeanContextServiceProvider aServiceProvider)
	{
		boolean result = false;
		synchronized(BeanContext.globalHierarchyLock)
		{
			if (!fServiceClass2ProviderMap.containsKey(aServiceClass))
			{
				fServiceClass2ProviderMap.put(aServiceClass, aServiceProvider);
		        fireServiceAvailable(new BeanContextServiceAvailableEvent(this, aServiceClass));
				result = true;
			}
		}
		return result;
	}

	/**
	 * Starts at this context's own parent and skips contexts that offer no services, returning
	 * null past the top.
	 */
	protected BeanContextServices getParentBeanContextServices()
	{
		
		BeanContextServices result = null;
		BeanContext bc = getBeanContext();
		while (bc != null)
		{
			if (bc instanceof BeanContextServices)
			{
				result = (BeanContextServices)bc;
				break;
			}
			bc = bc.getBeanContext();
		}
		return result;
	}

	public Object getService(
			BeanContextChild aChild,
			Object aRequestor,
			Class aServiceClass,
			Object aServiceSelector,
			BeanContextServiceRevokedListener aListener
			)
		throws TooManyListenersException
	{
		Object result = null;
		ServiceKey serviceKey = new ServiceKey(aRequestor, aServiceClass, aServiceSelector);
		// A requestor may hold only one service per class and selector from this context until it
		// releases it.
		if (fServiceKey2ServiceRevokedListenerMap.containsKey(serviceKey))
			throw new IllegalArgumentException("Service is already given for that requestor: "+aRequestor);
		BeanContextServiceProvider serviceProvider = (BeanContextServiceProvider)fServiceClass2ProviderMap.get(aServiceClass);
		if (serviceProvider == null)
		{
			// если сервиса нет тут, берем его у родителя
			BeanContextServices parentBeanContextService = getParentBeanContextServices();
			if (parentBeanContextService == null)
				throw new IllegalArgumentException("Service is missing : "+aServiceClass);
			result = parentBeanContextService.getService(aChild, aRequestor, aServiceClass, aServiceSelector, aListener);
		}
		else
		{
			BeanContextServices bcs;
			if (aChild instanceof BeanContextServices)
				bcs = (BeanContextServices)aChild;
			else
				bcs = this;
			result = serviceProvider.getService(bcs, aRequestor, aServiceClass, aServiceSelector);
			// Both records are needed: revocation searches the listener map by class, and release
			// searches the service map by service and requestor.
			fServiceKey2ServiceRevokedListenerMap.put(serviceKey, aListener);
			fService2ServiceKeyMap.put(result, serviceKey);
		}
		return result;
	}

	public void revokeService(
			Class aServiceClass,
			BeanContextServiceProvider aServiceProvider,
			boolean aRevokeCurrentServicesNow
			)
	{
		synchronized(BeanContext.globalHierarchyLock)
		{
			if (!fServiceClass2ProviderMap.containsKey(aServiceClass))
				throw new IllegalArgumentException("Service is missing: "+aServiceClass);
			Object serviceProvider = fServiceClass2ProviderMap.get(aServiceClass);
			// Providers are compared by identity, so only the instance passed to addService can
			// revoke the class; once removed, later requests for the class go to an ancestor.
			if (serviceProvider != aServiceProvider)
				throw new IllegalArgumentException("Service provider mismatch: "+serviceProvider+" != "+aServiceProvider);
			fServiceClass2ProviderMap.remove(aServiceClass);
	    	// Services listeners hear of the revocation before each requestor's own listener does.
	    	fireServiceRevoked(new BeanContextServiceRevokedEvent(this, aServiceClass, aRevokeCurrentServicesNow));
			
			// Grants are removed through the iterator so the scan can go on; only requestors that
			// supplied a listener are told.
			Iterator serviceKeys = fServiceKey2ServiceRevokedListenerMap.keySet().iterator();
			while (serviceKeys.hasNext())
		    {
		    	ServiceKey serviceKey = (ServiceKey)serviceKeys.next();
		    	if (serviceKey.fServiceClass.equals(aServiceClass))
		    	{
		    		BeanContextServiceRevokedListener listener = (BeanContextServiceRevokedListener)fServiceKey2ServiceRevokedListenerMap.get(serviceKey);
		    		serviceKeys.remove();
		    		if (listener != null)
		    			listener.serviceRevoked(new BeanContextServiceRevokedEvent(this, aServiceClass, aRevokeCurrentServicesNow));
		    		// With immediate revocation the service records are dropped too, so a later
		    		// releaseService for that service finds nothing here and goes to an ancestor
		    		// or throws; otherwise the records stay until the requestor releases it.
		    		if (aRevokeCurrentServicesNow)
		    		{
			    		Iterator services = fService2ServiceKeyMap.services();
			    		while (services.hasNext())
			    		{
			    			Object service = services.next();
			    			if (serviceKey.equals(fService2ServiceKeyMap.getServiceKey(service, serviceKey.fRequestor)))
			    				services.remove();
			    		}
		    		}
		    	}
		    }
		}
	}

	/**
	 * Without a local record for this service and requestor, the release is passed to the nearest
	 * ancestor offering services, and with none it throws.
	 */
	public void releaseService(BeanContextChild aChild, Object aRequestor, Object aService)
	{
		ServiceKey serviceKey = fService2ServiceKeyMap.getServiceKey(aService, aRequestor);
		if (serviceKey == null)
		{
			// если сервис не найден тут, возвращаем его родителю
			BeanContextServices parentBeanContextServices = getParentBeanContextServices();
			if (parentBeanContextServices == null)
				throw new IllegalArgumentException("The service doesn't belong to any bean context: "+aService);
			parentBeanContextServices.releaseService(aChild, aRequestor, aService);
		}
		else
		{
			BeanContextServiceProvider serviceProvider = (BeanContextServiceProvider)fServiceClass2ProviderMap.get(serviceKey.fServiceClass);
			BeanContextServices bcs;
			if (aChild instanceof BeanContextServices)
				bcs = (BeanContextServices)aChild;
			else
				bcs = this;
			// a revoked service class has no provider any more
			if (serviceProvider != null)
				serviceProvider.releaseService(bcs, aRequestor, aService);
			fServiceKey2ServiceRevokedListenerMap.remove(serviceKey);
			fService2ServiceKeyMap.remove(aService, serviceKey);
		}
	}

	/**
	 * Reports only providers registered here, not those of ancestors, although getService would
	 * still reach them.
	 */
	public boolean hasService(Class aServiceClass)
	{
		return fServiceClass2ProviderMap.containsKey(aServiceClass);
	}

	public Iterator getCurrentServiceClasses()
	{
		return fServiceClass2ProviderMap.keySet().iterator();
	}

	public Iterator getCurrentServiceSelectors(Class aServiceClass)
	{
		BeanContextServiceProvider serviceProvider = (BeanContextServiceProvider)fServiceClass2ProviderMap.get(aServiceClass);
		if (serviceProvider == null)
			throw new IllegalArgumentException("Service is missing : "+aServiceClass);
		return serviceProvider.getCurrentServiceSelectors(this, aServiceClass);
	}

	/**
	 * Copy-on-write list: add and remove replace it with a modified clone, so the fire methods
	 * loop over the reference they read without locking, and a change made during firing does not
	 * alter the current loop.
	 */
	private transient Vector fBeanContextServicesListeners;

    public synchronized void removeBeanContextServicesListener(BeanContextServicesListener l)
	{
		if ( fBeanContextServicesListeners != null )
		{
				if ( fBeanContextServicesListeners.contains( l ) )
				{
					Vector v = ( Vector )fBeanContextServicesListeners.clone();
					v.removeElement( l );
					fBeanContextServicesListeners = v;
				}
		}
	}

    public synchronized void addBeanContextServicesListener(BeanContextServicesListener l)
	{
		Vector v = fBeanContextServicesListeners == null
		? new Vector( 2 )
		: ( Vector )fBeanContextServicesListeners.clone();
		if ( !v.contains( l ) )
		{
			v.addElement( l );
			fBeanContextServicesListeners = v;
		}
	}

    protected void fireServiceAvailable(BeanContextServiceAvailableEvent e)
	{
		if ( fBeanContextServicesListeners != null )
		{
			Vector listeners = fBeanContextServicesListeners;
			int count = listeners.size();
			for ( int i = 0; i < count; i++ )
			{
				Object listener = listeners.elementAt( i );
				( ( BeanContextServicesListener )listener).serviceAvailable( e );
			}
		}
	}

    protected void fireServiceRevoked(BeanContextServiceRevokedEvent e)
	{
		if ( fBeanContextServicesListeners != null )
		{
			Vector listeners = fBeanContextServicesListeners;
			int count = listeners.size();
			for ( int i = 0; i < count; i++ )
			{
				Object listener = listeners.elementAt( i );
				( ( BeanContextServicesListener )listener).serviceRevoked(e);
			}
		}
	}

    /**
     * The class set is copied first because each revokeService removes from
     * fServiceClass2ProviderMap, which would break an iterator over its key set. Passing the
     * registered provider passes the identity check, and true also drops the issued service
     * records.
     */
    protected void releaseBeanContextResources()
	{
		List serviceClasses = new ArrayList(fServiceClass2ProviderMap.keySet());
		Iterator iter = serviceClasses.iterator();
		while(iter.hasNext())
		{
			Class serviceClass = (Class)iter.next();
			revokeService(serviceClass, (BeanContextServiceProvider)fServiceClass2ProviderMap.get(serviceClass), true);
		}
	}

}
