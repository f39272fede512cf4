/*
 * Builds comma-separated rows of quoted values for licenses, customers and license aliases, one
 * cell per entry in a fixed property-name array. The static initializer registers custom property
 * presentations for several License properties with BeanPresentationService, then fetches the
 * License presentation that dumpLicense reads through. Each header method writes property names
 * from the same array its dump method walks, so a header row and its data rows line up column for
 * column. Every cell goes through append, which adds the delimiter only after existing content and
 * doubles embedded quotes.
 */
package com.jp.protection.utils;

import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.pub.License;

import dev.beans.presentation.BeanPresentation;
import dev.beans.presentation.BeanPresentationService;
import dev.beans.presentation.PropertyPresentation;
import dev.entities.Customer;
import dev.lang.BitTools;

import java.beans.PropertyDescriptor;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;

public class DumpUtils {

    /**
     * These five names each get a custom presentation in the static block and also appear as
     * columns in LICENSE_PROPERTIES.
     */
    public static final String LICENSE_PROPERTY_ACTIVATION_KEY="activationKey";
    public static final String LICENSE_PROPERTY_ACTIVATION_GRACE_PERIOD="activationGracePeriod";
    public static final String LICENSE_PROPERTY_USAGE_LIMIT="usageLimit";
    public static final String LICENSE_PROPERTY_USAGE_GRACE_PERIOD="usageGracePeriod";
    public static final String LICENSE_PROPERTY_PROPERTIES="properties";

    /**
     * Column order for license rows: makeLicenseHeader and dumpLicense both iterate this array, so
     * adding or reordering an entry changes the header and the data together.
     */
    public static final String[] LICENSE_PROPERTIES={
                "licenseNumber",
                "product",
                "productEdition",
                "productMajorVersion",
                "productMinorVersion",
                "licenseType",
                "numberCopies",
                "licenseOptions",
                "licenseIssueDate",
                "licenseExpireDate",
                "gracePeriod",
                LICENSE_PROPERTY_ACTIVATION_KEY,
                LICENSE_PROPERTY_ACTIVATION_GRACE_PERIOD,
                LICENSE_PROPERTY_USAGE_LIMIT,
                LICENSE_PROPERTY_USAGE_GRACE_PERIOD,
                LICENSE_PROPERTY_PROPERTIES
    };

    /**
     * Set once by the static block and read by the dump methods to turn beans into cell values.
     */
    protected static BeanPresentation fCustomerPresentation;
    protected static BeanPresentation fLicenseAliasPresentation;
    protected static BeanPresentation fLicensePresentation;

    /**
     * Argument array for reflectively invoking no-argument getters in PropertyPresentationImpl.
     */
    protected static final Object[] EMPTY_ARGS=new Object[0];

    public static final String ALIAS_PROPERTY_ALIAS="alias";
    public static final String ALIAS_PROPERTY_NAME="name";

    /**
     * Column order for alias rows, shared by makeLicenseAliasHeader and dumpLicenseAlias.
     */
    public static final String[] ALIAS_PROPERTIES={
                ALIAS_PROPERTY_ALIAS,
                ALIAS_PROPERTY_NAME
    };

    protected static DateFormat DATE_TIME_FORMAT=DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
    /**
     * Used by Date_PP, so license issue and expiry dates appear in the default locale's short date
     * style.
     */
    protected static DateFormat DATE_FORMAT=DateFormat.getDateInstance(DateFormat.SHORT);
    
    /* -------------------------------------------------------------------------------------------------------------------------------- */

    static {
        // The ten License registrations below run before fetching the License presentation on the
        // last line; Customer and LicenseAlias presentations are fetched without any custom
        // registrations.
        BeanPresentationService service=BeanPresentationService.getInstance();
        fCustomerPresentation=service.getBeanPresentation(Customer.class,null);
        fLicenseAliasPresentation=service.getBeanPresentation(LicenseAlias.class,null);
        service.registerPropertyPresentation(License.class,"licenseIssueDate",DumpUtils.Date_PP.class);
        service.registerPropertyPresentation(License.class,"licenseExpireDate",DumpUtils.Date_PP.class);
        service.registerPropertyPresentation(License.class,"gracePeriod",DumpUtils.GracePeriod_PP.class);
        service.registerPropertyPresentation(License.class,"licenseType",DumpUtils.LicenseType_PP.class);
        service.registerPropertyPresentation(License.class,DumpUtils.LICENSE_PROPERTY_ACTIVATION_KEY,DumpUtils.ActivationKey_PP.class);
        service.registerPropertyPresentation(License.class,DumpUtils.LICENSE_PROPERTY_ACTIVATION_GRACE_PERIOD,DumpUtils.ActivationGracePeriod_PP.class);
        service.registerPropertyPresentation(License.class,DumpUtils.LICENSE_PROPERTY_USAGE_LIMIT,DumpUtils.UsageLimit_PP.class);
        service.registerPropertyPresentation(License.class,DumpUtils.LICENSE_PROPERTY_USAGE_GRACE_PERIOD,DumpUtils.UsageLimitGracePeriod_PP.class);
        service.registerPropertyPresentation(License.class,DumpUtils.LICENSE_PROPERTY_PROPERTIES,DumpUtils.Properties_PP.class);
        service.registerPropertyPresentation(License.class,"licenseOptions",DumpUtils.Options_PP.class);
        fLicensePresentation=service.getBeanPresentation(License.class,null);
    }

    /* -------------------------------------------------------------------------------------------------------------------------------- */

    public static void makeLicenseHeader(StringBuffer aStringBuffer) {

        // Each name becomes a quoted cell; if the buffer already has content, the first name is
        // preceded by a comma.
        for (int i=0;i<LICENSE_PROPERTIES.length;i++) {
            append(aStringBuffer,LICENSE_PROPERTIES[i]);
        }

    }

    public static void makeCustomerHeader(StringBuffer aStringBuffer) {

        // Columns come from Customer.PROPERTIES, the same array dumpCustomer iterates.
        for (int i=0;i<Customer.PROPERTIES.length;i++) {
            append(aStringBuffer,Customer.PROPERTIES[i]);
        }

    }

    public static void makeLicenseAliasHeader(StringBuffer aStringBuffer) {

        // Same two columns, alias then name, that dumpLicenseAlias writes.
        for (int i=0;i<ALIAS_PROPERTIES.length;i++) {
            append(aStringBuffer,ALIAS_PROPERTIES[i]);
        }

    }

    public static void dumpLicense(License aLicense,StringBuffer aStringBuffer) {
        // A null license still emits one empty quoted cell per column, keeping the row as wide as
        // the header: the 16 license columns give 16 cells of "".
        for (int i=0;i<LICENSE_PROPERTIES.length;i++) {
            if (aLicense==null) {
                append(aStringBuffer,"");
            } else {
                // The value passes through fLicensePresentation, so a licenseType of 3 is written
                // as COMMERCIAL and dates come out formatted by Date_PP.
                append(aStringBuffer,fLicensePresentation.getPropertyValue(aLicense,LICENSE_PROPERTIES[i]));
            }
        }
    }

    public static void dumpCustomer(Customer aCustomer,StringBuffer aStringBuffer) {
        for (int i=0;i<Customer.PROPERTIES.length;i++) {
            // As in dumpLicense, a null customer yields empty cells so the column count still
            // matches the header.
            if (aCustomer==null) {
                append(aStringBuffer,"");
            } else {
                append(aStringBuffer,fCustomerPresentation.getPropertyValue(aCustomer,Customer.PROPERTIES[i]));
            }
        }
    }

    public static void dumpLicenseAlias(LicenseAlias aLicenseAlias,StringBuffer aStringBuffer) {
        for (int i=0;i<ALIAS_PROPERTIES.length;i++) {
            // A null alias yields two empty cells, matching the two header columns.
            if (aLicenseAlias==null) {
                append(aStringBuffer,"");
            } else {
                append(aStringBuffer,fLicenseAliasPresentation.getPropertyValue(aLicenseAlias,ALIAS_PROPERTIES[i]));
            }
        }
    }

    /**
     * Uses a comma as the delimiter.
     */
    public static void append(StringBuffer aStringBuffer,Object aValue) {
        append(aStringBuffer,aValue,",");
    }

    public static void append(StringBuffer aStringBuffer,Object aValue,String aDelimiter) {
        // The delimiter is skipped only when the buffer is empty, so a row written into a buffer
        // that already holds text continues it with a comma rather than starting a new line.
        if (aStringBuffer.length()>0) {
            aStringBuffer.append(aDelimiter);
        }
        // Every value is quoted and inner quotes are doubled in CSV style, so ab"c becomes "ab""c"
        // and null becomes "".
        aStringBuffer.append("\"");
        if (aValue!=null) {
            aStringBuffer.append(String.valueOf(aValue).replace("\"","\"\""));
        }
        aStringBuffer.append("\"");
    }

    /* -------------------------------------------------------------------------------------------------------------------------------- */

    public abstract static class PropertyPresentationImpl implements PropertyPresentation {

        protected Object fSelector;
        protected PropertyDescriptor fPropertyDescriptor;

        /**
         * Receives the descriptor whose read method getPropertyValue invokes.
         */
        public void init(Object aSelector,PropertyDescriptor aPropertyDescriptor) {
            fSelector=aSelector;
            fPropertyDescriptor=aPropertyDescriptor;
        }

        public Object getPropertyValue(Object aBean) {
            // Any failure, such as a missing read method or an exception from the getter, prints
            // the stack trace and returns null, which append writes as an empty cell.
            try {
                return fPropertyDescriptor.getReadMethod().invoke(aBean,EMPTY_ARGS);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        /**
         * Setting a value has no effect.
         */
        public void setPropertyValue(Object aBean,Object aPropertyValue) {
        }

    }

    /* -------------------------------------------------------------------------------------------------------------------------------- */

    public static class Date_PP extends PropertyPresentationImpl {

        public Object getPropertyValue(Object aBean) {
            Object value=super.getPropertyValue(aBean);
            // A non-null value is cast to Date and formatted; null stays null.
            return (value!=null?DATE_FORMAT.format((Date)value):null);
        }

    }

    public static class GracePeriod_PP extends PropertyPresentationImpl {

        public Object getPropertyValue(Object aBean) {
            Object result=null;
            Object value=super.getPropertyValue(aBean);
            if (value!=null) {
                // A numeric -1 becomes an empty string; other numbers and non-numeric values pass
                // through unchanged, so 30 stays 30.
                if (value instanceof Number) {
                    // -1 means no grace period
                    result=(((Number)value).intValue()==-1?"":value);
                } else {
                    result=value;
                }
            }
            return result;
        }

    }

    public static class LicenseType_PP extends PropertyPresentationImpl {

        public Object getPropertyValue(Object aBean) {
            Object result=null;
            Object value=super.getPropertyValue(aBean);
            // Codes 1, 2 and 3 map to labels; any other code leaves result null, which append
            // renders as an empty cell.
            switch (((Number)value).intValue()) {
                // TODO: use i18n..
                case 1:
                    result="EVALUATION";
                    break;
                case 2:
                    result="EXTENDED EVALUATION";
                    break;
                case 3:
                    result="COMMERCIAL";
                    break;
            }
            return result;
        }

    }

    /**
     * Like the three classes below, this reads its column from a License property stored under a
     * fixed short key instead of through a getter.
     */
    public static class ActivationKey_PP extends CustomPropertyPresentation {

        public ActivationKey_PP() {
            super("pr.ak");
        }

    }

    /**
     * Supplies the activationGracePeriod column from its own property key.
     */
    public static class ActivationGracePeriod_PP extends CustomPropertyPresentation {

        public ActivationGracePeriod_PP() {
            super("pr.agp");
        }

    }

    /**
     * Supplies the usageLimit column from its own property key.
     */
    public static class UsageLimit_PP extends CustomPropertyPresentation {

        public UsageLimit_PP() {
            super("pr.usl");
        }

    }

    /**
     * Supplies the usageGracePeriod column from its own property key.
     */
    public static class UsageLimitGracePeriod_PP extends CustomPropertyPresentation {

        public UsageLimitGracePeriod_PP() {
            super("pr.ugp");
        }

    }

    public static class Properties_PP extends PropertyPresentationImpl {

        /**
         * Reused across calls and cleared at the start of each; toString returns a new String, so
         * later calls don't change earlier results.
         */
        protected StringBuffer stringBuffer=new StringBuffer();

        public Object getPropertyValue(Object aBean) {
            stringBuffer.setLength(0);
            License license=(License)aBean;
            // Lists each property name that LicenseUtils.isProtectionLicenseProperty rejects as
            // 'name'='value', joined by " | ", with a missing value read as an empty string; a
            // license with one such property seat=5 gives 'seat'='5'.
            Iterator iterator=license.getPropertyNames().iterator();
            while (iterator.hasNext()) {
                String name=(String)iterator.next();
                if (!LicenseUtils.isProtectionLicenseProperty(name)) {
                    if (stringBuffer.length()>0) {
                        stringBuffer.append(" | ");
                    }
                    stringBuffer.
                            append("\'").append(name).append("\'").
                            append("=").
                            append("\'").append(license.getProperty(name,"")).append("\'");
                }
            }
            return stringBuffer.toString();
        }

    }

    public static class Options_PP extends PropertyPresentationImpl {

        protected StringBuffer stringBuffer=new StringBuffer();

        public Object getPropertyValue(Object aBean) {
            Object result=null;
            stringBuffer.setLength(0);
            // The options number is tested with BitTools.checkBit against the arguments 1, 2, 4
            // and 8 in that order, and each positive test adds its label; if none pass, the result
            // is an empty string.
            int options=((Number)super.getPropertyValue(aBean)).intValue();
            if (BitTools.checkBit(options,1)) {
                // The length check keeps the first label free of a leading separator; the same
                // pattern repeats for each flag.
                if (stringBuffer.length()>0) {
                    stringBuffer.append(" | ");
                }
                stringBuffer.append("OPTION_REQUIRE_ACTIVATION");
            }
            if (BitTools.checkBit(options,2)) {
                if (stringBuffer.length()>0) {
                    stringBuffer.append(" | ");
                }
                stringBuffer.append("OPTION_REQUIRE_ACTIVATION_LOCK");
            }
            if (BitTools.checkBit(options,4)) {
                if (stringBuffer.length()>0) {
                    stringBuffer.append(" | ");
                }
                stringBuffer.append("OPTION_REQUIRE_USER_INFO");
            }
            if (BitTools.checkBit(options,8)) {
                if (stringBuffer.length()>0) {
                    stringBuffer.append(" | ");
                }
                stringBuffer.append("OPTION_CHECK_NUMBER_OF_COPIES");
            }
            return stringBuffer.toString();
        }

    }

    public static class CustomPropertyPresentation extends PropertyPresentationImpl {

        /**
         * Key passed to License.getProperty, fixed by each subclass constructor.
         */
        protected String fPropertyName;

        public CustomPropertyPresentation(String aPropertyName) {
            fPropertyName=aPropertyName;
        }

        public Object getPropertyValue(Object aBean) {
            // Reads by key rather than through the descriptor given to init, so the License
            // property store, not a bean getter, supplies the value.
            return ((License)aBean).getProperty(fPropertyName,null);
        }

    }

}
