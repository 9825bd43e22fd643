/*
 * Declares the Dagger component tree that supplies this application's dependencies, with a
 * singleton root at the top and narrower Android-lifetime components below it. SingletonC holds
 * the app-wide data, network, storage and token modules and can build ActivityRetainedC and
 * ServiceC. ActivityRetainedC builds ActivityC and ViewModelC, ActivityC builds FragmentC and
 * ViewC, and FragmentC builds ViewWithFragmentC. Each parent learns of a child only through a
 * small builder module whose subcomponents attribute names the child and whose @Binds maps the
 * Hilt builder interface to that child's Builder. A binding in a parent is visible to all its
 * descendants but never the reverse, so where a module is installed decides which objects can
 * depend on it.
 */
package app.welronex;

import app.welronex.core.common.network.di.DispatcherModule;
import app.welronex.core.common.network.di.HiltWrapper_CoroutineScopeModule;
import app.welronex.core.datastore.di.PreferencesModule;
import app.welronex.core.network.di.HiltWrapper_NetworkModule;
import app.welronex.data.di.common.AuthInterceptorModule;
import app.welronex.data.di.common.CoinModule;
import app.welronex.data.di.common.GiftModule;
import app.welronex.data.di.common.OkHttpModule;
import app.welronex.data.di.common.StoryModule;
import app.welronex.data.di.common.StreamModule;
import app.welronex.data.di.common.WalletModule;
import app.welronex.data.di.common.WithdrawalModule;
import app.welronex.data.di.datastore.DataStoreModule;
import app.welronex.data.di.db.DbModule;
import app.welronex.data.di.feature.auth.AuthModule;
import app.welronex.data.di.feature.chat.ChatModule;
import app.welronex.data.di.feature.privatecall.PrivateCallModule;
import app.welronex.data.di.feature.profile.UserProfileModule;
import app.welronex.data.di.feature.reel.ReelModule;
import app.welronex.data.di.firebase.FirebaseModule;
import app.welronex.data.di.forceupdate.AppVersionModule;
import app.welronex.data.di.token.TokenRefreshModule;
import app.welronex.data.di.userconfig.UserConfigModule;
import app.welronex.feature.auth.login.ui.LoginViewModel_HiltModules;
import app.welronex.feature.auth.otp.ui.OTPVerificationViewModel_HiltModules;
import app.welronex.feature.auth.phonelogin.ui.PhoneLoginViewModel_HiltModules;
import app.welronex.feature.billing.ui.razorpay.ui.RazorpayViewModel_HiltModules;
import app.welronex.feature.chat.ui.chat.ui.ChatViewModel_HiltModules;
import app.welronex.feature.chat.ui.chatsearch.ui.ChatSearchViewModel_HiltModules;
import app.welronex.feature.chat.ui.messagerequest.ui.MessageRequestViewModel_HiltModules;
import app.welronex.feature.chat.ui.newmessage.ui.NewMessageViewModel_HiltModules;
import app.welronex.feature.chatdetails.ui.ChatDetailsViewModel_HiltModules;
import app.welronex.feature.foryou.ui.ForYouViewModel_HiltModules;
import app.welronex.feature.golive.ui.get_ready.GetReadyViewModel_HiltModules;
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastActivity_GeneratedInjector;
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastViewModel_HiltModules;
import app.welronex.feature.livestream.ui.LiveStreamActivity_GeneratedInjector;
import app.welronex.feature.livestream.ui.LiveStreamViewModel_HiltModules;
import app.welronex.feature.match.MatchViewModel_HiltModules;
import app.welronex.feature.profile.ui.about.ui.AboutViewModel_HiltModules;
import app.welronex.feature.profile.ui.block_new_users.ui.BlockNewAccountsViewModel_HiltModules;
import app.welronex.feature.profile.ui.blocked_users.ui.BlockedUsersViewModel_HiltModules;
import app.welronex.feature.profile.ui.edit_profile.ui.EditProfileViewModel_HiltModules;
import app.welronex.feature.profile.ui.followers.ui.FollowersViewModel_HiltModules;
import app.welronex.feature.profile.ui.following.ui.FollowingViewModel_HiltModules;
import app.welronex.feature.profile.ui.help.ui.HelpViewModel_HiltModules;
import app.welronex.feature.profile.ui.my_profile.ui.MyProfileViewModel_HiltModules;
import app.welronex.feature.profile.ui.notification_settings.ui.NotificationSettingsViewModel_HiltModules;
import app.welronex.feature.profile.ui.others_profile.ui.OthersProfileViewModel_HiltModules;
import app.welronex.feature.search.ui.explore.ExploreViewModel_HiltModules;
import app.welronex.feature.search.ui.search.SearchViewModel_HiltModules;
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui.AddBankAccountViewModel_HiltModules;
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui.AddUpiViewModel_HiltModules;
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui.PaymentMethodsViewModel_HiltModules;
import app.welronex.feature.withdrawal.ui.manage_withdrawal.ui.GetAllPaymentMethodViewModel_HiltModules;
import app.welronex.feature.withdrawal.ui.manage_withdrawal.ui.SettlementHistoryViewModel_HiltModules;
import app.welronex.feature.withdrawal.ui.manage_withdrawal.ui.WithdrawalHistoryViewModel_HiltModules;
import app.welronex.feature.withdrawal.ui.redeem_diamonds.ui.RequestPayoutViewModel_HiltModules;
import app.welronex.feature.withdrawal.ui.redeem_diamonds.ui.WithdrawMoneyViewModel_HiltModules;

import com.mivoza.privatecall.a.ui.PrivateVideoCallActivity_GeneratedInjector;
import com.mivoza.privatecall.a.ui.PrivateVideoCallViewModel_HiltModules;
import com.mivoza.privatecall.dedicated.ui.DedicatedCallViewModel_HiltModules;
import com.mivoza.privatecall.ui.caller.ui.PrivateVideoCallerActivity_GeneratedInjector;
import com.mivoza.privatecall.ui.receiver.incomingcall.ui.IncomingCallViewModel_HiltModules;
import com.mivoza.privatecall.ui.receiver.incomingcall.ui.IncomingPrivateCallActivity_GeneratedInjector;
import com.mivoza.privatecall.ui.receiver.videocall.ui.PrivateVideoCallReceiverActivity_GeneratedInjector;
import com.welronex.guest.activity.ui.GuestLiveStreamActivity_GeneratedInjector;
import com.welronex.guest.activity.ui.GuestLiveStreamViewModel_HiltModules;
import com.welronex.reel.ui.ReelFeedViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested modules and components; it keeps no state and
 * contributes no bindings of its own.
 */
public final class WelroNexApplication_HiltComponents {
  /**
   * Private and empty so the holder can never be instantiated; everything that matters lives in
   * the nested static types.
   */
  private WelroNexApplication_HiltComponents() {}

  /**
   * Installing this in SingletonC is what makes ActivityRetainedC a child of the root, so retained
   * components can read any singleton binding.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so every ActivityC is built beneath a retained component and
   * shares its activity-retained bindings, including the ViewModel keys listed there.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Aliases ActivityComponentBuilder to ActivityC.Builder. ActivityRetainedC exposes that
     * generic type through ActivityComponentManager.ActivityComponentBuilderEntryPoint, and that
     * is how an activity gets its own component.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child. ViewModels can therefore see retained and singleton bindings, but nothing that is
   * bound only in an activity.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Aliases ViewModelComponentBuilder to ViewModelC.Builder, so the ViewModel factory can open a
     * new ViewModelC for each ViewModel it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a view attached directly to an activity gets a ViewC with access to
   * activity, retained and singleton bindings.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * ActivityC reaches this builder through ViewComponentManager.ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each fragment graph inherits the bindings of its hosting activity.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * ActivityC reaches this builder through
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint, which it implements.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in the root, so a service's component hangs directly off SingletonC and has no path
   * to activity or ViewModel bindings.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * SingletonC reaches this builder through
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so a view built with this component can use fragment bindings as
   * well as everything above the fragment.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * FragmentC reaches this builder through
     * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Holds each ViewModel's BindsModule, which places that ViewModel into the map the factory
   * reads, plus the factory's own module. The ViewModelFactoriesEntryPoint lets the factory pull
   * that map out of a newly built graph. Every ViewModel listed here also has its KeyModule in
   * ActivityRetainedC, so a new ViewModel needs both entries or the factory's key set and its
   * instance map disagree.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.BindsModule.class,
          AddBankAccountViewModel_HiltModules.BindsModule.class,
          AddUpiViewModel_HiltModules.BindsModule.class,
          BlockNewAccountsViewModel_HiltModules.BindsModule.class,
          BlockedUsersViewModel_HiltModules.BindsModule.class,
          ChatDetailsViewModel_HiltModules.BindsModule.class,
          ChatSearchViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          DedicatedCallViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          ExploreViewModel_HiltModules.BindsModule.class,
          FollowersViewModel_HiltModules.BindsModule.class,
          FollowingViewModel_HiltModules.BindsModule.class,
          ForYouViewModel_HiltModules.BindsModule.class,
          GetAllPaymentMethodViewModel_HiltModules.BindsModule.class,
          GetReadyViewModel_HiltModules.BindsModule.class,
          GuestLiveStreamViewModel_HiltModules.BindsModule.class,
          HelpViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IncomingCallViewModel_HiltModules.BindsModule.class,
          LiveStreamBroadcastViewModel_HiltModules.BindsModule.class,
          LiveStreamViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MatchViewModel_HiltModules.BindsModule.class,
          MessageRequestViewModel_HiltModules.BindsModule.class,
          MyProfileViewModel_HiltModules.BindsModule.class,
          NewMessageViewModel_HiltModules.BindsModule.class,
          NotificationSettingsViewModel_HiltModules.BindsModule.class,
          OTPVerificationViewModel_HiltModules.BindsModule.class,
          OthersProfileViewModel_HiltModules.BindsModule.class,
          PaymentMethodsViewModel_HiltModules.BindsModule.class,
          PhoneLoginViewModel_HiltModules.BindsModule.class,
          PrivateVideoCallViewModel_HiltModules.BindsModule.class,
          RazorpayViewModel_HiltModules.BindsModule.class,
          ReelFeedViewModel_HiltModules.BindsModule.class,
          RequestPayoutViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SettlementHistoryViewModel_HiltModules.BindsModule.class,
          WithdrawMoneyViewModel_HiltModules.BindsModule.class,
          WithdrawalHistoryViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Adds nothing to ViewModelComponentBuilder; Dagger implements it from this declaration, and
    // ViewModelCBuilderModule binds it.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Each activity gets one ActivityC. Each injector interface here gives Dagger a
   * members-injection method for one activity class, so an activity can have fields injected by
   * this component only if its interface is listed. DefaultViewModelFactories.ActivityEntryPoint
   * lets activities obtain the ViewModel factory, and the two builder modules make FragmentC and
   * ViewC its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      LiveStreamBroadcastActivity_GeneratedInjector,
      LiveStreamActivity_GeneratedInjector,
      PrivateVideoCallActivity_GeneratedInjector,
      PrivateVideoCallerActivity_GeneratedInjector,
      IncomingPrivateCallActivity_GeneratedInjector,
      PrivateVideoCallReceiverActivity_GeneratedInjector,
      GuestLiveStreamActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends ActivityComponentBuilder without additions; ActivityCBuilderModule binds it.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.KeyModule.class,
          AddBankAccountViewModel_HiltModules.KeyModule.class,
          AddUpiViewModel_HiltModules.KeyModule.class,
          BlockNewAccountsViewModel_HiltModules.KeyModule.class,
          BlockedUsersViewModel_HiltModules.KeyModule.class,
          ChatDetailsViewModel_HiltModules.KeyModule.class,
          ChatSearchViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          DedicatedCallViewModel_HiltModules.KeyModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          ExploreViewModel_HiltModules.KeyModule.class,
          FollowersViewModel_HiltModules.KeyModule.class,
          FollowingViewModel_HiltModules.KeyModule.class,
          ForYouViewModel_HiltModules.KeyModule.class,
          GetAllPaymentMethodViewModel_HiltModules.KeyModule.class,
          GetReadyViewModel_HiltModules.KeyModule.class,
          GuestLiveStreamViewModel_HiltModules.KeyModule.class,
          HelpViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          IncomingCallViewModel_HiltModules.KeyModule.class,
          LiveStreamBroadcastViewModel_HiltModules.KeyModule.class,
          LiveStreamViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MatchViewModel_HiltModules.KeyModule.class,
          MessageRequestViewModel_HiltModules.KeyModule.class,
          MyProfileViewModel_HiltModules.KeyModule.class,
          NewMessageViewModel_HiltModules.KeyModule.class,
          NotificationSettingsViewModel_HiltModules.KeyModule.class,
          OTPVerificationViewModel_HiltModules.KeyModule.class,
          OthersProfileViewModel_HiltModules.KeyModule.class,
          PaymentMethodsViewModel_HiltModules.KeyModule.class,
          PhoneLoginViewModel_HiltModules.KeyModule.class,
          PrivateVideoCallViewModel_HiltModules.KeyModule.class,
          RazorpayViewModel_HiltModules.KeyModule.class,
          ReelFeedViewModel_HiltModules.KeyModule.class,
          RequestPayoutViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SettlementHistoryViewModel_HiltModules.KeyModule.class,
          WithdrawMoneyViewModel_HiltModules.KeyModule.class,
          WithdrawalHistoryViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedCBuilderModule binds this to ActivityRetainedComponentBuilder, and
    // SingletonC hands it out through the retained-builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Declares no modules, so everything a service injects comes from the root graph above it.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceCBuilderModule binds this builder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A leaf without modules or children; views attached to an activity receive only inherited
   * bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewCBuilderModule binds this builder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment component. DefaultViewModelFactories.FragmentEntryPoint lets a fragment obtain the
   * ViewModel factories, which still build ViewModels in ViewModelC under the retained component
   * and not under this fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * FragmentCBuilderModule binds this builder.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * The deepest leaf in the tree and it has no modules; everything it provides is inherited
   * through FragmentC, ActivityC, ActivityRetainedC and SingletonC.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewWithFragmentCBuilderModule binds this builder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppVersionModule.class,
          ApplicationContextModule.class,
          AuthInterceptorModule.class,
          AuthModule.class,
          ChatModule.class,
          CoinModule.class,
          DataStoreModule.class,
          DbModule.class,
          DispatcherModule.class,
          FirebaseModule.class,
          GiftModule.class,
          HiltWrapper_CoroutineScopeModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_NetworkModule.class,
          OkHttpModule.class,
          PreferencesModule.class,
          PrivateCallModule.class,
          ReelModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          StoryModule.class,
          StreamModule.class,
          TokenRefreshModule.class,
          UserConfigModule.class,
          UserProfileModule.class,
          WalletModule.class,
          WithdrawalModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements WelroNexApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
