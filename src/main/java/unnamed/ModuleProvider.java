/*
 * Provider that builds a value chosen by its fixed switchingId each time get is called. Most ids
 * take a listener from the factory, cast it to the type that id expects and pair it with an
 * SdkExecutors executor (background, direct or main) in an ExecutorPair. Some ids wrap the pair in
 * a one-element set, and id 14 returns a unit id string instead. A factory value of the wrong type
 * fails the cast with ClassCastException.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class ModuleProvider implements InstanceProvider {
  /**
   * Selects the case in get; ids above 28 and negative ids reach the default swipe-listener case.
   */
  public final int switchingId;

  public final LazyValueFactory factory;

  public ModuleProvider(LazyValueFactory factory, int switchingId) {
    this.switchingId = switchingId;
    this.factory = factory;
  }

  @Override
  public final Object get() {
    switch (switchingId) {
     // The background-executor cases (0, 1, 3, 4, 5, 6, 7, 13 and 27) pass the executor to
     // Checks.notNull before pairing; the direct and main cases skip that step.
     case 0: { AdLoadListener listener = (AdLoadListener) factory.get(); TaskExecutor executor = SdkExecutors.backgroundExecutor; Checks.notNull(executor); return new ExecutorPair(listener, executor); }
     case 1: { AdEventListener listener = (AdEventListener) factory.get(); TaskExecutor executor = SdkExecutors.backgroundExecutor; Checks.notNull(executor); return new ExecutorPair(listener, executor); }
     // Direct-executor pairs: ids 2, 8 to 12, 16, 17, 24 and the default. Main-executor pairs: ids
     // 19 to 23 and 26.
     case 2: return new ExecutorPair((ImpressionListener) factory.get(), SdkExecutors.directExecutor);
     case 3: { AdEventListener listener = (AdEventListener) factory.get(); TaskExecutor executor = SdkExecutors.backgroundExecutor; Checks.notNull(executor); return new ExecutorPair(listener, executor); }
     case 4: {
       ClickListener listener = (ClickListener) factory.get();
       TaskExecutor executor = SdkExecutors.backgroundExecutor;
       Checks.notNull(executor);
       ExecutorPair pair = new ExecutorPair(listener, executor);
       // Unlike the other background cases, this pair is returned wrapped in a SingleItemSet.
       int sizeHint = CompactSet.sizeHint;
       return new SingleItemSet(pair);
     }
     case 5: { AdEventListener listener = (AdEventListener) factory.get(); TaskExecutor executor = SdkExecutors.backgroundExecutor; Checks.notNull(executor); return new ExecutorPair(listener, executor); }
     case 6: { AdEventListener listener = (AdEventListener) factory.get(); TaskExecutor executor = SdkExecutors.backgroundExecutor; Checks.notNull(executor); return new ExecutorPair(listener, executor); }
     case 7: { AdEventListener listener = (AdEventListener) factory.get(); TaskExecutor executor = SdkExecutors.backgroundExecutor; Checks.notNull(executor); return new ExecutorPair(listener, executor); }
     case 8: return new ExecutorPair((VideoListener) factory.get(), SdkExecutors.directExecutor);
     case 9: return new ExecutorPair((VideoListener) factory.get(), SdkExecutors.directExecutor);
     case 10: return new ExecutorPair((VideoListener) factory.get(), SdkExecutors.directExecutor);
     case 11: return new ExecutorPair((AppEventListener) factory.get(), SdkExecutors.directExecutor);
     case 12: return new ExecutorPair((AppEventListener) factory.get(), SdkExecutors.directExecutor);
     case 13: { RewardListener listener = (RewardListener) factory.get(); TaskExecutor executor = SdkExecutors.backgroundExecutor; Checks.notNull(executor); return new ExecutorPair(listener, executor); }
     // Returns the unit id string from the configuration's details, not a pair, after a non-null
     // check.
     case 14: { String unitId = ((AdConfiguration) factory.get()).details.unitId; Checks.notNull(unitId); return unitId; }
     // Ids 15, 18, 25 and 28 return an immutable Collections.singleton set holding one
     // direct-executor pair.
     case 15: { Set set = Collections.singleton(new ExecutorPair((DisposeListener) factory.get(), SdkExecutors.directExecutor)); Checks.notNull(set); return set; }
     case 16: return new ExecutorPair((OverlayListener) factory.get(), SdkExecutors.directExecutor);
     case 17: return new ExecutorPair((OverlayListener) factory.get(), SdkExecutors.directExecutor);
     case 18: { Set set = Collections.singleton(new ExecutorPair((DisposeListener) factory.get(), SdkExecutors.directExecutor)); Checks.notNull(set); return set; }
     case 19: return new ExecutorPair((PauseListener) factory.get(), SdkExecutors.mainExecutor);
     case 20: return new ExecutorPair((PauseListener) factory.get(), SdkExecutors.mainExecutor);
     case 21: return new ExecutorPair((ResumeListener) factory.get(), SdkExecutors.mainExecutor);
     case 22: return new ExecutorPair((ResumeListener) factory.get(), SdkExecutors.mainExecutor);
     case 23: return new ExecutorPair((ResumeListener) factory.get(), SdkExecutors.mainExecutor);
     case 24: return new ExecutorPair((ShowListener) factory.get(), SdkExecutors.directExecutor);
     case 25: { Set set = Collections.singleton(new ExecutorPair((DisposeListener) factory.get(), SdkExecutors.directExecutor)); Checks.notNull(set); return set; }
     case 26: return new ExecutorPair((MetadataListener) factory.get(), SdkExecutors.mainExecutor);
     case 27: { CloseListener listener = (CloseListener) factory.get(); TaskExecutor executor = SdkExecutors.backgroundExecutor; Checks.notNull(executor); return new ExecutorPair(listener, executor); }
     case 28: { Set set = Collections.singleton(new ExecutorPair((LifecycleListener) factory.get(), SdkExecutors.directExecutor)); Checks.notNull(set); return set; }
     default: return new ExecutorPair((SwipeListener) factory.get(), SdkExecutors.directExecutor);
    }
  }
}
