/*
 * Exercises the dev.beans helpers. BeanTools copies properties, calls methods by name, and reads
 * and writes properties. BeanPresentationService handles dotted, indexed and registered property
 * paths on a bean, and PreferencesUtil handles dotted node paths and copies node trees.
 * CustomBeanContextServicesSupport gives, releases and revokes services from a parent context to
 * its child.
 */
package dev.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dev.beans.beancontext.CustomBeanContextServicesSupport;
import dev.beans.presentation.BeanPresentation;
import dev.beans.presentation.BeanPresentationService;
import dev.beans.presentation.PropertyPresentation;
import dev.entities.Customer;
import dev.util.prefs.PreferencesUtil;

import java.beans.PropertyDescriptor;
import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServices;
import java.util.Collections;
import java.util.Iterator;
import java.util.prefs.Preferences;

import org.junit.Test;

public class BeansTest {

	/** A bean with a bean property, for the "owner.name" paths. */
	public static class Account {
		/**
		 * Starts with a Customer, so owner.name can be set without first setting an owner.
		 */
		Customer fOwner = new Customer();
		/**
		 * Element 1 is 20, which limits[1] reads; the test later sets the field to null to check
		 * the null case.
		 */
		int[] fLimits = { 10, 20 };

		public Customer getOwner() {
			return fOwner;
		}

		public void setOwner(Customer anOwner) {
			fOwner = anOwner;
		}

		public int[] getLimits() {
			return fLimits;
		}
	}

	/** Presents the email in upper case. */
	public static class UpperEmail implements PropertyPresentation {
		PropertyDescriptor fDescriptor;

		public void init(Object aSelector, PropertyDescriptor aPropertyDescriptor) {
			fDescriptor = aPropertyDescriptor;
		}

		public Object getPropertyValue(Object aBean) {
			// Reads go through upper case and writes through lower case, so the stored email
			// differs in case from what is set and read.
			return ((Customer) aBean).getEmail().toUpperCase();
		}

		public void setPropertyValue(Object aBean, Object aValue) {
			((Customer) aBean).setEmail(((String) aValue).toLowerCase());
		}
	}

	@Test
	public void beanToolsCopiesAndInvokes() {
		Customer source = new Customer();
		source.setName("Ann");
		source.setContactMe(true);
		Customer copy = new Customer();
		// Copies only the properties named in Customer.PROPERTIES.
		BeanTools.beanCopy(source, copy, Customer.PROPERTIES);
		assertEquals("Ann", copy.getName());
		assertTrue(copy.isContactMe());
		// The argument goes boxed in an Object array, and the read gives back Boolean.FALSE.
		BeanTools.invokeMethod(copy, "setContactMe", new Object[] { Boolean.FALSE });
		assertEquals(Boolean.FALSE, BeanTools.getPropertyValue(copy, "contactMe"));
		try {
			// An unknown property name throws IllegalArgumentException rather than being ignored.
			BeanTools.setPropertyValue(copy, "noSuchProperty", "x");
			fail("no such property");
		} catch (IllegalArgumentException ex) {
			// expected
		}
	}

	@Test
	public void beanPresentationReadsNestedRegisteredAndIndexedProperties() {
		BeanPresentationService service = BeanPresentationService.getInstance();
		// Registered on the shared singleton service, so it is removed in finally and other tests
		// do not get upper-case emails.
		service.registerPropertyPresentation(Customer.class, "email", UpperEmail.class);
		try {
			BeanPresentation presentation = service.getBeanPresentation(Account.class, null);
			Account account = new Account();
			presentation.setPropertyValue(account, "owner.name", "Bob");
			// UpperEmail stores the upper-case value in lower case, and reading owner.email goes
			// back through it.
			presentation.setPropertyValue(account, "owner.email", "BOB@EXAMPLE.ORG");
			assertEquals("Bob", account.getOwner().getName());
			assertEquals("bob@example.org", account.getOwner().getEmail());
			assertEquals("BOB@EXAMPLE.ORG", presentation.getPropertyValue(account, "owner.email"));
			// An index path reads one element, boxed as Integer.
			assertEquals(Integer.valueOf(20), presentation.getPropertyValue(account, "limits[1]"));
			account.fLimits = null;
			// A null array along the path gives null instead of throwing.
			assertNull(presentation.getPropertyValue(account, "limits[1]"));
			try {
				presentation.getPropertyValue(account, "noSuchProperty");
				fail("no such property");
			} catch (IllegalArgumentException ex) {
				// expected
			}
		} finally {
			service.unRegisterPropertyPresentation(Customer.class, "email");
		}
	}

	@Test
	public void preferencesNodesByDottedPathAndCopy() throws Exception {
		Preferences root = Preferences.userRoot().node("dev-beans-test");
		try {
			// Each dot is one level, so a.b.c becomes the node a/b/c under root.
			Preferences node = PreferencesUtil.getNode(root, "a.b.c");
			assertEquals(root.absolutePath() + "/a/b/c", node.absolutePath());
			node.put("k", "v");
			Preferences copy = root.node("copy");
			// With true the children are copied as well, so b/c and its key turn up under copy.
			PreferencesUtil.copyNodes(root.node("a"), copy, true);
			assertEquals("v", copy.node("b/c").get("k", null));
		} finally {
			// Removes the whole test tree, copy included, from the user preferences.
			root.removeNode();
		}
	}

	@Test
	public void beanContextServicesGiveReleaseAndRevoke() throws Exception {
		final Object service = new Object();
		BeanContextServiceProvider provider = new BeanContextServiceProvider() {
			public Object getService(BeanContextServices bcs, Object requestor, Class serviceClass, Object serviceSelector) {
				return service;
			}

			public void releaseService(BeanContextServices bcs, Object requestor, Object service) {
			}

			public Iterator getCurrentServiceSelectors(BeanContextServices bcs, Class serviceClass) {
				return Collections.emptyList().iterator();
			}
		};
		CustomBeanContextServicesSupport parent = new CustomBeanContextServicesSupport();
		CustomBeanContextServicesSupport child = new CustomBeanContextServicesSupport();
		parent.add(child);
		// addService returns true because the class had no service yet.
		assertTrue(parent.addService(String.class, provider));
		Object requestor = new Object();
		// The child has no service of its own and hands out the object from the parent's provider.
		assertSame(service, child.getService(child, requestor, String.class, null, null));
		child.releaseService(child, requestor, service);
		// Revoking with true ends current use at once, so the next request through the child
		// throws IllegalArgumentException.
		parent.revokeService(String.class, provider, true);
		assertTrue(!parent.hasService(String.class));
		try {
			child.getService(child, requestor, String.class, null, null);
			fail("the service is revoked");
		} catch (IllegalArgumentException ex) {
			// expected
		}

		// a requestor releases its service when it is revoked, or later
		assertTrue(parent.addService(String.class, provider));
		final Object other = new Object();
		// This requestor's revoked listener releases the service when told of the revocation, and
		// the other requestor releases it only after the revoke with false. The part passes if
		// neither release throws.
		child.getService(child, requestor, String.class, null, e -> child.releaseService(child, requestor, service));
		child.getService(child, other, String.class, null, null);
		parent.revokeService(String.class, provider, false);
		child.releaseService(child, other, service);
	}
}
