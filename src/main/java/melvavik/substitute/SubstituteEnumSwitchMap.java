/*
 * Builds two lookup tables indexed by BaseSubstituteEnum ordinal, once, in the static initializer
 * when the class is first used. The first gives the thirteen listed constants the numbers 1 to 13
 * in the order written. The second gives only noNet a value of 1. A switch can use these numbers
 * as case labels that stay fixed whatever order the enum declares its constants in.
 */
package melvavik.substitute;

import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum;

/**
 * BaseSubstituteEnum 的 ordinal 到 switch 分支序号的映射
 */
public final class SubstituteEnumSwitchMap {

  /**
   * Sizing by values().length keeps every ordinal in range. Any constant that is not assigned
   * below reads as Java's default 0.
   */
  public static final int[] $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum = new int[BaseSubstituteEnum.values().length];
  public static final int[] $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum$;

  static {
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.noCollect.ordinal()] = 1;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.noCache.ordinal()] = 2;
    // noNet is kept in a local so the same constant indexes both arrays.
    BaseSubstituteEnum noNet = BaseSubstituteEnum.noNet;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[noNet.ordinal()] = 3;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.loading.ordinal()] = 4;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.loadingFail.ordinal()] = 5;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.searchEmpty.ordinal()] = 6;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.topicEmpty.ordinal()] = 7;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.medalEmpty.ordinal()] = 8;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.personTopicEmpty.ordinal()] = 9;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.dataEmpty.ordinal()] = 10;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.personCollectEmpty.ordinal()] = 11;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.everyPractiseEmpty.ordinal()] = 12;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum[BaseSubstituteEnum.loadingwithpage.ordinal()] = 13;
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum$ = new int[BaseSubstituteEnum.values().length];
    // For example, noNet maps to 3 in the first table and to 1 here, while loading maps to 4 in
    // the first table and to 0 here.
    $SwitchMap$com$duia$duiba$melvavik_core$bean$BaseSubstituteEnum$[noNet.ordinal()] = 1;
  }

}
