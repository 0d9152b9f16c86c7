/*
 * On each get(), builds a fresh RequestConfig3.Builder. Its context, requestInfo, requestId and
 * extras are assigned from the held module, so the builder refers to the same objects rather than
 * copies of them.
 */
package unnamed;

import javax.inject.Provider;

public final class ModuleCopyProvider implements Provider<Object> {
   public final RequestConfig3 module;

   public ModuleCopyProvider(RequestConfig3 module) {
      this.module = module;
   }

   @Override
   public final Object get() {
      RequestConfig3 module = this.module;
      RequestConfig3.Builder builder = new RequestConfig3.Builder();
      builder.context = module.context;
      builder.requestInfo = module.requestInfo;
      builder.requestId = module.requestId;
      builder.extras = module.extras;
      Preconditions.checkNotNull(builder, "Cannot return null from a non-@Nullable @Provides method");
      return builder;
   }
}
