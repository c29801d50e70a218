package com.evdanix.duiba.melvavik_core.bean

/**
 * The placeholder states that BaseOuterLayer shows over a page's content: nothing collected, no
 * cache, no network, loading, loading failed, the empty states of search, topics, medals, a
 * person's topics, data, a person's collection and daily practice, and loading with the page
 * still shown.
 */
enum class BaseSubstituteEnum {
    noCollect,
    noCache,
    noNet,
    loading,
    loadingFail,
    searchEmpty,
    topicEmpty,
    medalEmpty,
    personTopicEmpty,
    dataEmpty,
    personCollectEmpty,
    everyPractiseEmpty,
    loadingwithpage
}
