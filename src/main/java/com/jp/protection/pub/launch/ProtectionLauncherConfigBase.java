package com.jp.protection.pub.launch;

import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;
import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.pub.SecretStorage;
import com.jp.protection.pub.pro.LicenseHostPro;

import dev.lang.BitTools;

import java.io.Serializable;

/**
 * <b>License Vendor API:</b><br><br>
 * This is the base class of all classes used to configure Protector Launchers and Launcheable Apps.
 *
 */
public class ProtectionLauncherConfigBase implements Serializable, Cloneable {
    
    /**
     * Default Constructor.
     */
    public ProtectionLauncherConfigBase() { //empty
    }
    
    /** 
     * @return Whether flexible Expiration Dates should be allowed or not. If flexible Expiration Dates are allowed, users can choose a smaller
     * expiration watch and reset it to the correct expiration date in a later point in time.
     */
    public boolean isAllowFlexibleExpirationDate() {
        // Defaults to true, so flexible expiration dates are allowed unless switched off.
        return fAllowFlexibleExpirationDate;
    }
    
    /**
     * Defines whether flexible Expiration Dates should be allowed or not. If flexible Expiration Dates are allowed, users can choose a smaller
     * expiration watch and reset it to the correct expiration date in a later point in time.
     * @param aAllowFlexibleExpirationDate <code>true</code> allows flexible expiration dates, <code>false</code> disallows flexible expiration dates
     */
    public void setAllowFlexibleExpirationDate(boolean aAllowFlexibleExpirationDate) {
        fAllowFlexibleExpirationDate = aAllowFlexibleExpirationDate;
    }
    
    /** 
     * @return Whether the previous shutdown date is checked or not. Protection logs the system date at each
     * startup and sets a shutdown date prior to system shutdown. After Protection start, the current system date of the target machine
     * is compared to the last logged system date. If the current date is before the previous shutdown date, Protection throws an exception.
     * @see #setMaintainPreviousShutdownDate(boolean) 
     */
    public boolean isCheckPreviousShutdownDate() {
        // Defaults to false. isMaintainPreviousShutdownDate is a separate flag that also defaults
        // to false, and this class does not tie the two together.
        return fCheckPreviousShutdownDate;
    }
    
    /**
     * Defines whether previous shutdowns should be checked or not. Protection logs the system date at each
     * startup and sets a shutdown date prior to system shutdown. After Protection start, the current system date of the target machine
     * is compared to the last logged system date. If the current date is before the previous shutdown date, Protection throws an exception.
     * @see #setMaintainPreviousShutdownDate(boolean) 
     * @param aCheckPreviousShutdownDate <code>true</code> activates checking for previous shutdown dates, <code>false</code> deactivates
     */
    public void setCheckPreviousShutdownDate(boolean aCheckPreviousShutdownDate) {
        fCheckPreviousShutdownDate = aCheckPreviousShutdownDate;
    }
    
    /**
     * @return Whether Protection's activation dialog is hidden or not. Can be used in case special information, e.g. your customer ID,
     * should be collected by your app to pass it to the {@link com.jp.protection.pub.ProtectionExtensions} or creating your own activation dialog. If <code>true</code> is returned, the activation
     * methods of the launcher have to be used.
     */
    public boolean isSilentActivation() {
        // Defaults to false, so the activation dialog is shown unless this is set.
        return fSilentActivation;
    }
    
    /**
     * Defines whether Protection's activation dialog should be hidden or not. Can be used in case special information, e.g. your customer ID,
     * should be collected by your app to pass it to the {@link com.jp.protection.pub.ProtectionExtensions} or creating your own activation dialog.
     * If <code>true</code> is defined, the activation methods of the launcher have to be used.<br>
     * <br><br>
     * <b>Important:</b> Do note that annotations can overwrite this setting!
     * @param aSilentActivation <code>true</code> hides the activation dialog, <code>false</code> shows the activation dialog
     */
    public void setSilentActivation(boolean aSilentActivation) {
        fSilentActivation = aSilentActivation;
    }
    
    /**
     * @return Should return <code>true</code> if special chars should be stripped and case should be ignored for user-input activation keys.
     * Is interpreted by the {@link com.jp.protection.pub.ProtectionExtensions} and helps to reduce input errors and to simplify help calls and activation key processing in online shops.
     */
    public boolean isUseStrippedActivationKeyChars() {
        // Defaults to true, so user-typed activation keys are stripped unless switched off.
        return fUseStrippedActivationKeyChars;
    }
    
    /**
     * Defines if special chars should be stripped and case should be ignored for user-input activation keys.
     * Is interpreted by the {@link com.jp.protection.pub.ProtectionExtensions} and helps to reduce input errors as well as to simplify help calls and activation key processing in online shops.
     * @param aUseStrippedActivationKeyChars defines if activation keys should be stripped from spaces and other non alphabetical chars and should be made uppercase
     */
    public void setUseStrippedActivationKeyChars(boolean aUseStrippedActivationKeyChars) {
        fUseStrippedActivationKeyChars = aUseStrippedActivationKeyChars;
    }
    
    /**
     * @return True, if the App is GUI based, false if the App is console based. Defines how error messages are shown.
     */
    public boolean isGUI() {
        // Defaults to true, so a config that never calls setGUI is treated as GUI based.
        return fGUI;
    }
    
    /**
     * Defines what type of protection launcher should be used.
     * @param aGUI True, if the App is GUI based, false, if the App is console based. Defines how error messages are shown.
     */
    public void setGUI(boolean aGUI) {
        fGUI = aGUI;
    }
    
    /**
     * @return The license text shown at startup.
     */
    public String getLicenseTextCommercial() {
        // Starts as null. The text and its resource path from getLicenseTextCommercialRes are
        // separate fields, and nothing in this class fills one from the other.
        return fLicenseTextCommercial;
    }
    
    /**
     * Sets the text to be shown at startup. Can be pulled from a resource using annotations or in the ProtectorLauncherconfigXX.
     * @param aLicenseTextCommercial The license text shown at startup.
     */
    public void setLicenseTextCommercial(String aLicenseTextCommercial) {
        fLicenseTextCommercial = aLicenseTextCommercial;
    }
    
    /**
     * @return The license text shown at startup.
     */
    public String getLicenseTextEvaluation() {
        // Starts as null. As with the commercial text, this field and getLicenseTextEvaluationRes
        // are kept apart, and neither is derived from the other here.
        return fLicenseTextEvaluation;
    }
    
    /**
     * Sets the text to be shown at startup. Can be pulled from a resource using annotations or in the ProtectorLauncherconfigXX.
     * @param aLicenseTextEvaluation The license text shown at startup.
     */
    public void setLicenseTextEvaluation(String aLicenseTextEvaluation) {
        fLicenseTextEvaluation = aLicenseTextEvaluation;
    }
    
    /**
     * @return License file name. Defines the name of the license file within the file system.
     * The name of the license file must be set with the {@link ProtectionLauncher} if offline activation and
     * the extended evaluation key functionality is used.
     */
    public String getLicenseFileName() {
        // Starts as null until setLicenseFileName is called. Whether it is read relative to
        // user.home is decided separately by isLicenseUserHomeRelative.
        return fLicenseFileName;
    }
    
    /**
     * Sets the license file name. Defines the name of the license file within the file system.
     * The name of the license file must be set with the {@link ProtectionLauncher} if offline activation and
     * the extended evaluation key functionality is used.
     * @param aLicenseFileName Name of the license file within file system
     */
    public void setLicenseFileName(String aLicenseFileName) {
        fLicenseFileName = aLicenseFileName;
    }
    
    /**
     * @return License file folder. Specifies the name of the folder within a protected .JAR file in which the
     * license resides. The name of the license file must be set with the {@link ProtectionLauncher} if offline activation and
     * the extended evaluation key functionality is used. If the license file is contained in e.g. the JAR folder <code>com/myApp/</code>,
     * the folder name is <code>/com/myApp/</code>.
     *<br><br>Set to the empty string if a license is used within the root folder of the protected JAR file.
     */
    public String getLicenseFolder() {
        // Starts as null, which is not the same value as the empty string documented for the JAR
        // root folder. For a license in the root, the folder has to be set explicitly to the empty
        // string.
        return fLicenseFolder;
    }
    
    /**
     * Sets the license file folder. Specifies the name of the folder within a protected .JAR file in which the
     * license resides. The name of the license file must be set with the {@link ProtectionLauncher} if offline activation and
     * the extended evaluation key functionality is used. If the license file is contained in e.g. the JAR folder <code>com/myApp/</code>,
     * the folder name is <code>/com/myApp/</code>.
     * <br><br>Set to the empty string if a license is used within the root folder of the protected JAR file.
     * @param aLicenseFolder The folder of the license within the protected JAR file
     */
    public void setLicenseFolder(String aLicenseFolder) {
        fLicenseFolder = aLicenseFolder;
    }
    
    /**
     * @return The resource folder for the license text.
     */
    public String getLicenseResourceFolder() {
        return fLicenseResourceFolder;
    }
    
    /**
     * Sets the resource folder for the license text.
     * @param aLicenseResourceFolder The resource folder for the license text.
     */
    public void setLicenseResourceFolder(String aLicenseResourceFolder) {
        fLicenseResourceFolder = aLicenseResourceFolder;
    }
    
    /**
     * Returns true, if the license file name is relative to the user.home system property, false, if
     * the license file name is in any other case an absolute file name. Commonly <code>user.home</code> is relative to the user.
     */
    public boolean isLicenseUserHomeRelative() {
        // Defaults to true, so the license file name is treated as relative to user.home unless
        // this is switched off.
        return fLicenseUserHomeRelative;
    }
    
    /**
     * Sets whether the license file name is relative to the <code>user.home</code> system property.
     * Commonly <code>user.home</code> is relative to the user.
     */
    public void setLicenseUserHomeRelative(boolean aLicenseUserHomeRelative) {
        fLicenseUserHomeRelative = aLicenseUserHomeRelative;
    }
    
    /**
     * @return An array of all secret storage providers to be used when accessing secret storage, e.g. Apple Keychain or the
     * Windows Registry. Do not allocate if you want to use Protection storage.
     */
    public SecretStorage.Provider[] getSecretStorageProviders() {
        // Null until set. clone keeps a null array as null rather than creating an empty one.
        return fSecretStorageProviders;
    }
    
    /**
     * Sets an array of all secret storage providers to be used when accessing secret storage, e.g. Apple Keychain or the
     * Windows Registry. Do not allocate if you want to use Protection storage.
     * @param aSecretStorageProviders The array of all secret storage providers to be used when accessing secret or Protection storage
     */
    public void setSecretStorageProviders(SecretStorage.Provider[] aSecretStorageProviders) {
        // The array is stored as given, not copied, and the getter returns the same reference.
        // Later changes to the caller's array or its elements therefore show up in this config.
        // Only clone produces independent copies.
        fSecretStorageProviders = aSecretStorageProviders;
    }
    
    /**
     * @return Configurations for activation and deactivation facades.
     */
    public FacadeConnectionConfig[] getFacadeConnectionConfigs() {
        // Null until set. clone keeps a null array as null rather than creating an empty one.
        return fFacadeConnectionConfigs;
    }
    
    /**
     * Sets configurations for activation and deactivation facades.
     * 
     * @param aFacadeConnectionConfigs The array of all activation and deactivation facades.
     */
    public void setFacadeConnectionConfigs(FacadeConnectionConfig[] aFacadeConnectionConfigs) {
        // Same reference rule as setSecretStorageProviders: the array is kept as passed in, and
        // changes made through either reference are seen by both.
        fFacadeConnectionConfigs = aFacadeConnectionConfigs;
    }
    
    /**
     * @return Activation lock options.
     * @see LicenseHostPro#LOCK_CPU_NUMBER LicenseHostPro#LOCK_MAC_ADDRESS
     * @see LicenseHostPro#LOCK_IP_ADDRESS LicenseHostPro#LOCK_USER
     * @see LicenseHostPro#LOCK_HOST LicenseHostPro#LOCK_INSTALL_ID
     */
    public int getActivationLockOptions() {
        // Defaults to LicenseHostPro.LOCK_MAC_ADDRESS alone, so a fresh config prints
        // "LicenseHostPro.LOCK_MAC_ADDRESS" from getActivationLockOptionsStr.
        return fActivationLockOptions;
    }
    
    /**
     * Returns activation lock options string representation.
     * @return activation lock options string.
     */
    public String getActivationLockOptionsStr() {
        StringBuffer result = new StringBuffer();
        // Zero is handled first and printed as "0", so an unset value never gives an empty result.
        // A nonzero value for which none of the six checks below hold yields an empty string
        // instead, because values that match no check are skipped silently.
        if (fActivationLockOptions != 0) {
            // The first match needs no separator. Every later match adds " | " only when the
            // buffer already holds text, so the result never starts or ends with a separator.
            // Names appear in the fixed order of these checks. For example, when only the IP
            // address and user checks hold, the result is "LicenseHostPro.LOCK_IP_ADDRESS |
            // LicenseHostPro.LOCK_USER". Adding a new lock constant means adding a check here too,
            // or it will never be printed.
            if (BitTools.checkBit(fActivationLockOptions, LicenseHostPro.LOCK_MAC_ADDRESS)) result.append("LicenseHostPro.LOCK_MAC_ADDRESS");
            if (BitTools.checkBit(fActivationLockOptions, LicenseHostPro.LOCK_IP_ADDRESS)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicenseHostPro.LOCK_IP_ADDRESS");
            }
            if (BitTools.checkBit(fActivationLockOptions, LicenseHostPro.LOCK_CPU_NUMBER)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicenseHostPro.LOCK_CPU_NUMBER");
            }
            if (BitTools.checkBit(fActivationLockOptions, LicenseHostPro.LOCK_USER)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicenseHostPro.LOCK_USER");
            }
            if (BitTools.checkBit(fActivationLockOptions, LicenseHostPro.LOCK_HOST)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicenseHostPro.LOCK_HOST");
            }
            if (BitTools.checkBit(fActivationLockOptions, LicenseHostPro.LOCK_INSTALL_ID)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicenseHostPro.LOCK_INSTALL_ID");
            }
        } else result.append("0");
        return result.toString();
    }
    
    /**
     * Sets activation lock options.
     * @param aActivationLockOptions to be used.
     * @see LicenseHostPro#LOCK_CPU_NUMBER
     * @see LicenseHostPro#LOCK_MAC_ADDRESS LicenseHostPro#LOCK_IP_ADDRESS
     * @see LicenseHostPro#LOCK_USER LicenseHostPro#LOCK_HOST
     * @see LicenseHostPro#LOCK_INSTALL_ID
     */
    public void setActivationLockOptions(int aActivationLockOptions) {
        // Stored without any check. Any int, including combinations and values outside the six
        // LicenseHostPro constants, is kept as given. Such extra values are only left out of
        // getActivationLockOptionsStr.
        fActivationLockOptions = aActivationLockOptions;
    }
    
    /** Clones deeply. */
    @Override public Object clone() {
        try {
            // super.clone copies every field by value, so at this point both array fields of the
            // copy still point at this object's arrays. The steps below replace them. String
            // fields need no copying because strings are immutable. Since super.clone keeps the
            // runtime class, a subclass gets an instance of its own type. Any array or other
            // mutable field a subclass adds stays shared, though, unless that subclass overrides
            // clone as well.
            ProtectionLauncherConfigBase result = (ProtectionLauncherConfigBase) super.clone();
            SecretStorage.Provider[] providers = getSecretStorageProviders();
            // A null provider array stays null in the copy. Otherwise the copy gets a new array of
            // the same length, so an empty array yields a new empty array, and each element is
            // cloned on its own. Changing a provider in the copy then leaves the original
            // untouched. A null element throws inside the loop and ends in the catch below.
            if (providers != null) {
                result.setSecretStorageProviders(new SecretStorage.Provider[providers.length]);
                // The bound is read from the new array, which was just created with
                // providers.length slots, so both arrays are walked in step.
                for (int i = 0; i < result.getSecretStorageProviders().length; i ++) 
                    result.getSecretStorageProviders()[i] = (SecretStorage.Provider) providers[i].clone();
            }
            FacadeConnectionConfig[] configs = getFacadeConnectionConfigs();
            // Same rule as for the providers. Null stays null; otherwise a new array of equal
            // length is filled with a clone of each config, and a null element ends in the catch
            // below.
            if (configs != null) {
                result.setFacadeConnectionConfigs(new FacadeConnectionConfig[configs.length]);
                for (int i = 0; i < result.getFacadeConnectionConfigs().length; i ++) 
                    result.getFacadeConnectionConfigs()[i] = (FacadeConnectionConfig) configs[i].clone();
            }
            return result;
        } catch (Exception ex) {
            // Any exception while copying, including one thrown by an element's clone, surfaces as
            // an unchecked IllegalStateException, so callers of clone need no try block. Only the
            // message of the original exception is carried over; it is not attached as the cause.
            // Because this class implements Cloneable, super.clone itself does not throw
            // CloneNotSupportedException here.
            throw new IllegalStateException(ex.getMessage());
        }
    }
    
    /**
     * @return The licensing wizard options. Returns licensing wizard's options.
     */
    public int getLicensingWizardOptions() {
        // Defaults to 30, which is 2 + 4 + 8 + 16, the last four values tested in
        // getLicensingWizardOptionsStr. The value 1 is not part of the default.
        return fLicensingWizardOptions;
    }
    
    /**
     * Returns licensing wizard options string representation.
     * @return licensing wizard options string.
     */
    public String getLicensingWizardOptionsStr() {
        StringBuffer result = new StringBuffer();
        // Same zero and separator rules as getActivationLockOptionsStr. Here the masks are the
        // literal numbers 1, 2, 4, 8 and 16, and the printed names are fixed strings. Renaming or
        // renumbering an option means editing both the number and its text in this method.
        if (fLicensingWizardOptions != 0) {
            if (BitTools.checkBit(fLicensingWizardOptions, 1)) result.append("LicensingWizard.OPTION_SKIP_CUSTOMER_INFO_S_N");
            if (BitTools.checkBit(fLicensingWizardOptions, 2)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicensingWizard.OPTION_ALLOW_EVAL");
            }
            if (BitTools.checkBit(fLicensingWizardOptions, 4)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicensingWizard.OPTION_ALLOW_EXT_EVAL");
            }
            if (BitTools.checkBit(fLicensingWizardOptions, 8)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicensingWizard.OPTION_ALLOW_S_N");
            }
            if (BitTools.checkBit(fLicensingWizardOptions, 16)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicensingWizard.OPTION_ALLOW_OFFLINE");
            }
        } else result.append("0");
        return result.toString();
    }
    
    /**
     * Sets licensing wizard options.
     * @param anOptions to be used.
     */
    public void setLicensingWizardOptions(int anOptions) {
        // Stored as given with no range check. Values other than the five tested in
        // getLicensingWizardOptionsStr are kept but never printed there.
        fLicensingWizardOptions = anOptions;
    }
    
    /**
     * @return The Licensing Wizard's logo path.
     */
    public String getLicensingWizardLogo() {
        // Starts as null. The plain path and the resource path from getLicensingWizardLogoRes are
        // independent fields with no link between them in this class.
        return fLicensingWizardLogo;
    }
    
    /**
     * Sets the Licensing Wizard's logo.
     * @param aLicensingWizardLogo to display on the Protection Launcher's Licensing Wizard.
     */
    public void setLicensingWizardLogo(String aLicensingWizardLogo) {
        fLicensingWizardLogo = aLicensingWizardLogo;
    }
    
    /**
     * @return The Activation Wizard's logo path.
     */
    public String getActivationWizardLogo() {
        // Starts as null. It is independent of getActivationWizardLogoRes; setting one leaves the
        // other unchanged.
        return fActivationWizardLogo;
    }
    
    /**
     * Sets the Activation Wizard's logo.
     * @param aActivationWizardLogo for the Protection Launcher's Activation Wizard.
     */
    public void setActivationWizardLogo(String aActivationWizardLogo) {
        fActivationWizardLogo = aActivationWizardLogo;
    }
    
    /**
     * @return The activation wizard options. Returns Activation wizard's options.
     */
    public int getActivationWizardOptions() {
        // Defaults to 3 until setActivationWizardOptions is called.
        return fActivationWizardOptions;
    }
    
    /**
     * Returns activation wizard options string representation.
     * @return activation wizard options string.
     */
    public String getActivationWizardOptionsStr() {
        StringBuffer result = new StringBuffer();
        // Same zero and separator rules, but only two checks. A nonzero value for which neither
        // check holds prints as an empty string.
        if (fActivationWizardOptions != 0) {
            if (BitTools.checkBit(fActivationWizardOptions, LicenseActivationWizard.OPTION_ACTIVATE_ONLINE)) result.append("LicenseActivationWizard.OPTION_ACTIVATE_ONLINE");
            if (BitTools.checkBit(fActivationWizardOptions, LicenseActivationWizard.OPTION_ACTIVATE_OFFLINE)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicenseActivationWizard.OPTION_ACTIVATE_OFFLINE");
            }
        } else result.append("0");
        return result.toString();
    }
    
    /**
     * Sets activation wizard options.
     * @param aActivationWizardOptions to be used.
     */
    public void setActivationWizardOptions(int aActivationWizardOptions) {
        // Stored as given with no range check. Only the two LicenseActivationWizard options are
        // named by getActivationWizardOptionsStr.
        fActivationWizardOptions = aActivationWizardOptions;
    }
    
    /**
     * @return True, if the user has to accept the license agreement at startup. If false the user must not accept the license agreement,
     * but the license agreement is shown in the activation dialog.
     */
    public boolean isAcceptLicenseAgreement() {
        // Defaults to true, so acceptance at startup is required unless switched off.
        return fAcceptLicenseAgreement;
    }

    /**
     * Defines if the user has to accept a license agreement on startup or not. If set to <code>false</code>, the user must not accept the license agreement,
     * but the license agreement is shown in the activation dialog.
     * @param aAcceptLicenseAgreement <code>true</code> defines that the user must accept a license agreement on startup, <code>false</code> allows skipping the license agreement on startup.
     */
    public void setAcceptLicenseAgreement(boolean aAcceptLicenseAgreement) {
        fAcceptLicenseAgreement = aAcceptLicenseAgreement;
    }

    /**
     * @return Makes the Protector display a company's copyright.
     */
    public String getCopyright() {
        return fCopyright;
    }

    /**
     * Sets a text to be displayed as a company's copyright by the Protector.
     *
     * @param aCopyright The company's copyright
     */
    public void setCopyright(String aCopyright) {
        fCopyright = aCopyright;
    }
    
    /**
     * @return Make the protector launcher display a company's name.
     */
    public String getCompany() {
        return fCompany;
    }
    
    /**
     * Makes the protector launcher display a company's name.
     * @param aCompany The company's name.
     */
    public void setCompany(String aCompany) {
        fCompany = aCompany;
    }

    /**
     * @return Returns the path in the properties or annotations to the resource that contains the license text (commercial) that is
     * set as the initial license text in the launcher.
     *
     */
    public String getLicenseTextCommercialRes() {
        return fLicenseTextCommercialRes;
    }

    /**
     * Sets the path in the properties or annotations to the resource that contains the license text (commercial) that is
     * set as the initial license text in the launcher.
     *
     * @param aLicenseTextCommercialRes The resource holding the license text.
     */
    public void setLicenseTextCommercialRes(String aLicenseTextCommercialRes) {
        fLicenseTextCommercialRes = aLicenseTextCommercialRes;
    }

    /**
     * @return Returns the path in the properties or annotations to the resource that contains the license text (evaluation) that is
     * set as the initial license text in the launcher.
     */
    public String getLicenseTextEvaluationRes() {
        return fLicenseTextEvaluationRes;
    }

    /**
     * Sets the path in the properties or annotations to the resource that contains the license text (evaluation) that is
     * set as the initial license text in the launcher.
     *
     * @param aLicenseTextEvaluationRes The resource holding the license text.
     */
    public void setLicenseTextEvaluationRes(String aLicenseTextEvaluationRes) {
        fLicenseTextEvaluationRes = aLicenseTextEvaluationRes;
    }

    /**
     * @return The path in the resources to the launching wizard's logo image file displayed in the Launching Wizard of the launcher.
     * See also {@link #getLicensingWizardLogo()}
     */
    public String getLicensingWizardLogoRes() {
        return fLicensingWizardLogoRes;
    }

    /**
     * Sets the path in the resources to the launching wizard's logo image file displayed in the Launching Wizard of the launcher.
     * See also {@link #getLicensingWizardLogo()}
     *
     * @param aLicensingWizardLogoRes for the Launching Wizard (resource path)
     */
    public void setLicensingWizardLogoRes(String aLicensingWizardLogoRes) {
        fLicensingWizardLogoRes = aLicensingWizardLogoRes;
    }

    /**
     * @return The path in the resources to the activation wizard's logo image file displayed in the Licensing Wizard of the launcher.
     * See also {@link #getActivationWizardLogo()}.
     */
    public String getActivationWizardLogoRes() {
        return fActivationWizardLogoRes;
    }

     /**
     * Sets the path in the resources to the activation wizard's logo image file displayed in the Licensing Wizard of the launcher.
     * See also {@link #getActivationWizardLogo()}.
     *
     * @param aActivationWizardLogoRes for the Activation Wizard (resource path)
     */
    public void setActivationWizardLogoRes(String aActivationWizardLogoRes) {
        fActivationWizardLogoRes = aActivationWizardLogoRes;
    }

    /**
     * @return The path in the resources to the company logo image file displayed in the Launching Wizard of the launcher.
     * See also {@link #getCompanyLogoRes()}
     */
    public String getCompanyLogo() {
        // Starts as null. It is independent of getCompanyLogoRes; setting one leaves the other
        // unchanged.
        return fCompanyLogo;
    }

    /**
     * Sets the path in the resources to the company logo image file displayed in the Licensing Wizard of the launcher.
     * See also {@link #getCompanyLogoRes()}
     *
     * @param aCompanyLogo to display on the Protector Launcher's Licensing Wizard
     */
    public void setCompanyLogo(String aCompanyLogo) {
        fCompanyLogo = aCompanyLogo;
    }

    /**
     * @return The path in the resources to the company logo image file displayed in the Licensing Wizard of the launcher.
     * See also {@link #getCompanyLogo()}
     */
    public String getCompanyLogoRes() {
        return fCompanyLogoRes;
    }

    /**
     * Sets the path in the resources to the company logo image file displayed in the Licensing Wizard of the launcher.
     * See also {@link #getCompanyLogo()}
     *
     * @param aCompanyLogoRes to display on the Protector Launcher's Licensing Wizard
     */
    public void setCompanyLogoRes(String aCompanyLogoRes) {
        fCompanyLogoRes = aCompanyLogoRes;
    }

    /**
     * @return The path in the resources to the deactivation wizard's logo image file displayed in the Deactivation Dialog
     * of the launcher.
     * @see #getDeactivationWizardLogoRes()
     */
    public String getDeactivationWizardLogo() {
        // Starts as null. It is independent of getDeactivationWizardLogoRes; setting one leaves
        // the other unchanged.
        return fDeactivationWizardLogo;
    }

    /**
     * Sets the path in the resources to the deactivation wizard's logo image file displayed in the Deactivation Dialog
     * of the launcher.
     * @see #getDeactivationWizardLogoRes()
     *
     * @param aDeactivationWizardLogo for the Launching Wizard Deactivation Dialog (resource path)
     */
    public void setDeactivationWizardLogo(String aDeactivationWizardLogo) {
        fDeactivationWizardLogo = aDeactivationWizardLogo;
    }

    /**
     * @return The path in the resources to the deactivation wizard's logo image file displayed in the Deactivation Dialog
     * of the launcher.
     *
     * @see #getDeactivationWizardLogo()
     */
    public String getDeactivationWizardLogoRes() {
        return fDeactivationWizardLogoRes;
    }

    /**
     * Sets the path in the resources to the deactivation wizard's logo image file displayed in the Deactivation Dialog
     * of the launcher.
     *
     * @see #getDeactivationWizardLogo()
     *
     * @param aDeactivationWizardLogoRes for the Launching Wizard Deactivation Dialog (resource path)
     */
    public void setDeactivationWizardLogoRes(String aDeactivationWizardLogoRes) {
        fDeactivationWizardLogoRes = aDeactivationWizardLogoRes;
    }

    /**
     * @return The Deactivation Wizard's options. Returns which NON ordinary Deactivation buttons are shown in the Deactivation wizard.
     */
    public int getDeactivationWizardOptions() {
        // Defaults to 3 until setDeactivationWizardOptions is called.
        return fDeactivationWizardOptions;
    }
    
    /**
     * Returns deactivation wizard options string representation.
     * @return deactivation wizard options string.
     */
    public String getDeactivationWizardOptionsStr() {
        StringBuffer result = new StringBuffer();
        // Same zero and separator rules with three checks. Any other value prints nothing for its
        // part, and a value matching none of the three yields an empty string.
        if (fDeactivationWizardOptions != 0) {
            if (BitTools.checkBit(fDeactivationWizardOptions, LicenseDeactivationWizard.OPTION_DEACTIVATE_ONLINE)) result.append("LicenseDeactivationWizard.OPTION_DEACTIVATE_ONLINE");
            if (BitTools.checkBit(fDeactivationWizardOptions, LicenseDeactivationWizard.OPTION_DEACTIVATE_OFFLINE)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicenseDeactivationWizard.OPTION_DEACTIVATE_OFFLINE");
            }
            if (BitTools.checkBit(fDeactivationWizardOptions, LicenseDeactivationWizard.OPTION_NOTIFY_VENDOR_ON_FAIL)) {
                if (result.length() > 0) result.append(" | ");
                result.append("LicenseDeactivationWizard.OPTION_NOTIFY_VENDOR_ON_FAIL");
            }
        } else result.append("0");
        return result.toString();
    }

    /**
     * Sets which NON ordinary Deactivation buttons are shown in the DeactivationWizard.
     *
     * @param aDeactivationWizardOptions See getter
     */
    public void setDeactivationWizardOptions(int aDeactivationWizardOptions) {
        // Stored as given with no range check. Only the three LicenseDeactivationWizard options
        // are named by getDeactivationWizardOptionsStr.
        fDeactivationWizardOptions = aDeactivationWizardOptions;
    }

    /** @return True, iff the previous system shutdown timestamp is maintained during runtime. False iff not */
    public boolean isMaintainPreviousShutdownDate() {
        // Defaults to false and is independent of isCheckPreviousShutdownDate in this class.
        return fMaintainPreviousShutdownDate;
    }

    /** Sets if the previous system shutdown timestamp is maintained during runtime.
     *  @param aMaintainPreviousShutdownDate True, iff the previous shutdowm timestamp is maintained. False, iff not */
    public void setMaintainPreviousShutdownDate(boolean aMaintainPreviousShutdownDate) {
        fMaintainPreviousShutdownDate = aMaintainPreviousShutdownDate;
    }

    /** Serial Version UID */
    public static final long serialVersionUID = 1L;
    /** Indicates whether the user has to accept the license agreement at startup. If false the user must not accept the license agreement,
     * but the license agreement is shown in the activation dialog. */
    protected boolean fAcceptLicenseAgreement = true;
    /** Indicates whether license file names is relative to user.home system property. */
    protected boolean fLicenseUserHomeRelative = true;
    /** The license file name. See {@link #getLicenseFileName()}. */
    protected String fLicenseFileName;
    /** The license resource folder. See {@link #getLicenseResourceFolder()}. */
    protected String fLicenseResourceFolder;
    /** The license folder. See {@link #getLicenseFolder()}. */
    protected String fLicenseFolder;
    /** The license text (commercial). See {@link #getLicenseTextCommercial()} */
    protected String fLicenseTextCommercial;
    /** The license text (evaluation). See {@link #getLicenseTextEvaluation()} */
    protected String fLicenseTextEvaluation;
    /** The license text (commercial), set with resource path. See {@link #getLicenseTextCommercialRes()} */
    protected String fLicenseTextCommercialRes;
    /** The license text (evaluation), set with resource path. See {@link #getLicenseTextEvaluationRes()} */
    protected String fLicenseTextEvaluationRes;
    /** Whether the license text is displayed as console app or GUI app. See {@link #isGUI()}. */
    protected boolean fGUI = true;
    /** Whether flexible expiration dates should be allowed. See {@link #isAllowFlexibleExpirationDate()}. */
    protected boolean fAllowFlexibleExpirationDate = true;
    /** Whether previous shutdown dates should be checked or not. See {@link #isCheckPreviousShutdownDate()}. */
    protected boolean fCheckPreviousShutdownDate = false;
    /** Whether Protection's activation dialog is hidden or not. See {@link #isSilentActivation()}. */
    protected boolean fSilentActivation = false;
    /** Whether to use stripped chars for user provided activation keys. See {@link #isUseStrippedActivationKeyChars()}. */
    protected boolean fUseStrippedActivationKeyChars = true;
    /**
     * The path in the resources to the deactivation wizard's logo image file displayed in the Deactivation Dialog
     * of the launcher.
     */
    protected String fDeactivationWizardLogo;
    /**
     * The path in the resources to the deactivation wizard's logo image file displayed in the Deactivation Dialog
     * of the launcher.
     */
    protected String fDeactivationWizardLogoRes;
    /** Deactivation wizard options (online and offline deactivation by default). See {@link #getDeactivationWizardOptions()} */
    protected int fDeactivationWizardOptions = 3;
    /** Indicates whether the previous shutdown timestamp is maintained during runtime */
    protected boolean fMaintainPreviousShutdownDate = false;
    /** The path in the resources to the company logo image file displayed in the Licensing Wizard of the launcher. */
    protected String fCompanyLogo;
    /** The path in the resources to the company logo image file displayed in the Licensing Wizard of the launcher. */
    protected String fCompanyLogoRes;
    /** The path in the resources to the launching wizard's logo image file displayed in the Launching Wizard of the launcher.
     *  See also {@link #getLicensingWizardLogo()}
     */
    protected String fLicensingWizardLogo;
    /** The path in the resources to the launching wizard's logo image file displayed in the Launching Wizard of the launcher.
     *  See also {@link #getLicensingWizardLogoRes()}
     */
    protected String fLicensingWizardLogoRes;
    /** The activation wizard logo file displayed in the Licensing Wizard of the launcher. See also {@link #getActivationWizardLogo()}. */
    protected String fActivationWizardLogo;
    /** The activation wizard logo file displayed in the Licensing Wizard of the launcher. See also {@link #getActivationWizardLogoRes()}. */
    protected String fActivationWizardLogoRes;
    /** Activation lock options (MAC address lock by default). See {@link #getActivationLockOptions()} */
    protected int fActivationLockOptions = LicenseHostPro.LOCK_MAC_ADDRESS;
    /** The licensing wizard's options. Gives information about the buttons that are shown in the licensing wizard. See {@link #getLicensingWizardOptions()}. */
    protected int fLicensingWizardOptions = 30;
    /** The activation wizard's options. Gives information about the buttons that are shown in the activation wizard. See {@link #getActivationWizardOptions()} */
    protected int fActivationWizardOptions = 3;
    /**
     * An array of all secret storage providers to be used when accessing secret storage, e.g. Apple Keychain or the
     * Windows Registry.
     */
    protected SecretStorage.Provider[] fSecretStorageProviders;
    /** The facade activation and deactivation facades. See {@link #getFacadeConnectionConfigs()} */
    protected FacadeConnectionConfig[] fFacadeConnectionConfigs;
    /** The company name. See {@link #getCompany()} */
    protected String fCompany;
    /** The license copyright. See {@link #getCopyright()} */
    protected String fCopyright;
}
