/*
 * Builds the shared PrivacyInitializer and attaches a composite activity whitelist to it.
 */
package privacy.guide;

import app.privacy.ModuleProvider;
import app.whitelist.CompositeWhiteList;

import org.jetbrains.annotations.NotNull;

/**
 * 隐私授权前置配置
 */
public final class PrivacyInitializerProvider {

	/** 白名单配置 **/
	private boolean enabled = true;

	private CompositeWhiteList config = new CompositeWhiteList();

	private final PrivacyInitializer initializer = new PrivacyInitializer();


	public final @NotNull
	PrivacyInitializer getInitializer() {
		if (enabled) {
			// Runs on every call while enabled, so repeated calls pass the module whitelists to
			// addWhiteLists again.
			config.addWhiteLists(ModuleProvider.INSTANCE.getModules());
		}
		initializer.setInterceptor(config);

		return initializer;
	}
}
