/*
 * Builds the one WordsStudyRepository when its lazy holder is first read. invoke creates one
 * service per API interface through DefaultServiceFactory, giving each an HTTP client and a base
 * URL looked up by interface class. It wraps the WordsApi service in WordsStudyApiCache and passes
 * all five to the repository's marker constructor.
 */
package app.words.cache;

import org.jetbrains.annotations.NotNull;

import api.CommerceApi;
import api.DictionaryApi2;
import api.VideoApi;
import api.WordsBookApi;
import api.WordsApi;

import app.network.BaseClientFactory;
import app.network.DefaultClientFactory;
import app.network.DefaultServiceFactory;

import app.urls.ApiUrls;

import kotlin.jvm.internal.Lambda;

final class InstanceFactory extends Lambda<WordsStudyRepository> implements kotlin.jvm.functions.Function0<WordsStudyRepository> {

	public static final InstanceFactory INSTANCE;

	static {
		INSTANCE = new InstanceFactory();
	}

	InstanceFactory() {
		// Arity 0 matches Function0, so invoke takes no arguments.
		super(0);
	}

	@Override
	@NotNull
	public final WordsStudyRepository invoke() {
		WordsStudyRepository.Companion companion = WordsStudyRepository.Companion;

		// Four services share the client from DefaultClientFactory, while DictionaryApi2 gets
		// BaseClientFactory's client. The trailing null fills the DefaultConstructorMarker slot,
		// which that constructor ignores.
		return new WordsStudyRepository(new WordsStudyApiCache(DefaultServiceFactory.Companion.getInstance4().createService(
				DefaultClientFactory.Companion.getInstance3(), (String) ApiUrls.getUrlResolver().invoke(WordsApi.class), WordsApi.class)),
				DefaultServiceFactory.Companion.getInstance4().createService(DefaultClientFactory.Companion.getInstance3(),
						(String) ApiUrls.getUrlResolver().invoke(WordsBookApi.class), WordsBookApi.class), DefaultServiceFactory.Companion.getInstance4().createService(
								DefaultClientFactory.Companion.getInstance3(), (String) ApiUrls.getUrlResolver().invoke(CommerceApi.class), CommerceApi.class),

				DefaultServiceFactory.Companion.getInstance4().createService(DefaultClientFactory.Companion.getInstance3(), (String) ApiUrls.getUrlResolver().invoke(VideoApi.class),
						VideoApi.class),
				DefaultServiceFactory.Companion.getInstance4().createService(BaseClientFactory.Companion.getInstance(),
						(String) ApiUrls.getUrlResolver().invoke(DictionaryApi2.class), DictionaryApi2.class),

				null);
	}
}
