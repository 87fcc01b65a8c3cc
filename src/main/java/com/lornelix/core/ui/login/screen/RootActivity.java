package com.lornelix.core.ui.login.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.lornelix.core.LoginNavGraphDirections;
import com.lornelix.core.common.api.ApiProvider;
import com.lornelix.core.model.deeplink.EENDeepLink;
import com.lornelix.core.util.event.ConsumableEvent;
import com.lornelix.core.model.VMSError;
import com.lornelix.core.preferences.PreferencesHelper;
import com.lornelix.core.ui.login.base_login_ui.FlowLoginUI;
import com.lornelix.core.ui.login.biometric.BiometricAuthCallback;
import com.lornelix.core.ui.login.biometric.BiometricHelper;
import com.lornelix.core.ui.login.biometric.BiometricPrefsCallback;
import com.lornelix.core.ui.login.biometric.prompt.PromptBus;
import com.lornelix.core.ui.login.biometric.prompt.PromptRequest;
import com.lornelix.core.ui.login.coordinator.FirebaseCoordinator;
import com.lornelix.core.ui.login.coordinator.LoginCoordinator;
import com.lornelix.core.ui.login.coordinator.UserDataCoordinator;
import com.lornelix.core.ui.login.coordinator.UserDataCoordinatorImpl;
import com.lornelix.core.ui.login.core_authentication.BiometricPromptActivity;
import com.lornelix.core.ui.login.data.UserDataRepository;
import com.lornelix.core.ui.login.flow.events.ErrorBus;
import com.lornelix.core.ui.login.flow.events.LoginEvent;
import com.lornelix.core.ui.login.flow.events.LoginEventBus;
import com.lornelix.core.ui.login.flow.events.LoginScreen;
import com.lornelix.core.ui.login.flow.events.ScreenBus;
import com.lornelix.core.ui.login.screen.base.BaseLoginFragment;
import com.lornelix.core.ui.login.screen.credentials.CredentialsScreenDirections;
import com.lornelix.core.ui.login.screen.credentials.SignInDirections;
import com.lornelix.core.ui.login.screen.credentials.TfaMethodScreenDirections;
import com.lornelix.core.ui.login.screen.password.ForgotPasswordScreenDirections;
import com.lornelix.core.ui.login.screen.password.PasswordDirections;
import com.lornelix.core.ui.login.screen.password.PasswordResetDirections;
import com.lornelix.core.ui.login.viewmodel.UserActionViewModel;
import com.lornelix.core.ui.login.webview_login.WebViewLoginFragment;
import com.lornelix.hanwha.android.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This activity is the container of all the main screens in the login flow.
 * It contains a navigation controller to navigate between the fragments.
 */
@Metadata(
        d1 = {"\u0000T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u0000 \u001f2\u00020\u0001:\u0001\u001fB\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0011\u001a\u00020\u000eH\u0002J\u0010\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0015H\u0002J\u0010\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0014\u001a\u00020\u0015H\u0002J\u0010\u0010\u0018\u001a\u00020\u00172\u0006\u0010\u0014\u001a\u00020\u0015H\u0002J\u0012\u0010\u0019\u001a\u00020\u00132\b\u0010\u001a\u001a\u0004\u0018\u00010\u001bH\u0014J\u0012\u0010\u001c\u001a\u00020\u00132\b\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0014J\b\u0010\u001d\u001a\u00020\u0013H\u0014J\b\u0010\u001e\u001a\u00020\u0013H\u0014R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u0007\u001a\u00020\bX\u0082.\u00a2\u0006\u0002\n\u0000R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0002\n\u0000R\u000e\u0010\r\u001a\u00020\u000eX\u0082.\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u000f\u001a\u00020\u0010X\u0082.\u00a2\u0006\u0002\n\u0000\u00a8\u0006 "},
        d2 = {"Lcom/lornelix/core/ui/login/screen/RootActivity;", "Lcom/lornelix/core/ui/login/core_authentication/BiometricPromptActivity;", "()V", "compositeDisposable", "Lio/reactivex/disposables/CompositeDisposable;", "loginCoordinator", "Lcom/lornelix/core/ui/login/coordinator/LoginCoordinator;", "mainThreadHandler", "Landroid/os/Handler;", "navController", "Landroidx/navigation/NavController;", "onBackDisplayWelcome", "Ljava/util/concurrent/atomic/AtomicBoolean;", "userDataCoordinator", "Lcom/lornelix/core/ui/login/coordinator/UserDataCoordinator;", "viewModel", "Lcom/lornelix/core/ui/login/viewmodel/UserActionViewModel;", "getUserDataCoordinator", "handleDeepLink", "", "intent", "Landroid/content/Intent;", "handleDeepLinkNavigation", "", "handlePushDeepLink", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onNewIntent", "onPause", "onResume", "Companion", "core_WNorthwindRelease"},
        k = 1,
        mv = {1, 5, 1},
        xi = 48
)
public final class RootActivity extends BiometricPromptActivity {
    @NotNull
    public static final String TAG = "RootActivity";
    @NotNull
    public static final String AUTOLOGIN_EXTRA_KEY = "autologinEnabled";
    @NotNull
    public static final RootActivity.Companion Companion = new RootActivity.Companion(null);
    @NotNull
    public final AtomicBoolean onBackDisplayWelcome = new AtomicBoolean(false);
    public UserActionViewModel viewModel;
    public NavController navController;
    @NotNull
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public UserDataCoordinator userDataCoordinator;
    public LoginCoordinator loginCoordinator;
    public Handler mainThreadHandler;

    private final UserDataCoordinator getUserDataCoordinator() {
        UserDataRepository repository = new UserDataRepository(ApiProvider.getInstance().getApi());
        PreferencesHelper helper = new PreferencesHelper();
        return new UserDataCoordinatorImpl(repository, helper);
    }

    public static final Handler getMainThreadHandler(RootActivity activity) {
        return activity.mainThreadHandler;
    }

    public static final NavController getNavController(RootActivity activity) {
        return activity.navController;
    }

    public static final AtomicBoolean getOnBackDisplayWelcome(RootActivity activity) {
        return activity.onBackDisplayWelcome;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login_root);
        if (this.getResources().getBoolean(R.bool.webview_login_enabled)) {
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainerView, new WebViewLoginFragment()).commit();
            return;
        }
        Intent launchIntent = this.getIntent();
        String data = "Empty";
        String action;
        if (launchIntent == null || (action = launchIntent.getAction()) == null) {
            action = "Empty";
        }
        Log.d("RootActivity", Intrinsics.stringPlus("onCreate()::Action::", action));
        Intent dataIntent = this.getIntent();
        if (dataIntent != null) {
            // The query may carry a password reset token, so it is left out of the log.
            Uri dataUri = dataIntent.getData();
            if (dataUri != null) {
                data = dataUri.buildUpon().clearQuery().build().toString();
            }
        }
        Log.d("RootActivity", Intrinsics.stringPlus("onCreate()::Data::", data));
        this.userDataCoordinator = this.getUserDataCoordinator();
        FirebaseCoordinator firebaseCoordinator = new FirebaseCoordinator(this.compositeDisposable);
        UserDataCoordinator coordinator = this.userDataCoordinator;
        UserActionViewModel startViewModel = null;
        if (coordinator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userDataCoordinator");
            coordinator = null;
        }

        this.loginCoordinator = new LoginCoordinator(this, coordinator, FlowLoginUI.INSTANCE);
        ConstraintLayout rootLayout = (ConstraintLayout) this.findViewById(R.id.container_root_login);
        rootLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_splash));
        ((ImageView) this.findViewById(R.id.iv_root_logo)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_login));
        NavController controller = Navigation.findNavController(this, R.id.nav_host_fragment);
        this.navController = controller;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            controller = null;
        }

        controller.addOnDestinationChangedListener(RootActivity::onDestinationChanged);
        ViewModel tempViewModel = new ViewModelProvider(this).get(UserActionViewModel.class);
        Intrinsics.checkNotNullExpressionValue(tempViewModel, "ViewModelProvider(this).\u2026ionViewModel::class.java)");
        UserActionViewModel createdViewModel = (UserActionViewModel) tempViewModel;
        this.viewModel = createdViewModel;
        if (createdViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            createdViewModel = null;
        }

        createdViewModel.getEvents().observe(this, event -> handleEvent(this, event));
        this.mainThreadHandler = new Handler(this.getMainLooper());
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment navHostFragment = RootActivity.this.getSupportFragmentManager().getPrimaryNavigationFragment();
                Handler handler = null;
                Fragment firstFragment;
                FragmentManager childManager;
                List<Fragment> fragments;
                if (navHostFragment != null && (childManager = navHostFragment.getChildFragmentManager()) != null
                        && (fragments = childManager.getFragments()) != null) {
                    firstFragment = fragments.get(0);
                } else {
                    firstFragment = null;
                }

                if (firstFragment instanceof BaseLoginFragment) {
                    ((BaseLoginFragment) firstFragment).prepareForNavigation();
                }

                Handler mainHandler = RootActivity.getMainThreadHandler(RootActivity.this);
                if (mainHandler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainThreadHandler");
                } else {
                    handler = mainHandler;
                }

                RootActivity activity = RootActivity.this;
                handler.postDelayed(() -> handleBack(activity),
                        RootActivity.this.getResources().getInteger(R.integer.motion_card_transition_duration_ms));
            }

            public final void handleBack(RootActivity activity) {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                NavController current = RootActivity.getNavController(activity);
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    current = null;
                }

                NavDestination destination = current.getCurrentDestination();
                boolean onResetTokenScreen = false;
                if (destination != null) {
                    if (destination.getId() == R.id.passwordResetTokenScreen) {
                        onResetTokenScreen = true;
                    }
                }

                if (onResetTokenScreen && RootActivity.getOnBackDisplayWelcome(activity).compareAndSet(true, false)) {
                    NavController resetController = RootActivity.getNavController(activity);
                    if (resetController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                    } else {
                        resetController.navigate(R.id.action_global_credentialsScreen);
                    }
                } else {
                    NavController backController = RootActivity.getNavController(activity);
                    if (backController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                    } else {
                        if (!backController.popBackStack()) {
                            activity.finish();
                        }
                    }
                }
            }
        });
        BiometricHelper.INSTANCE.init(this);
        Intent intent = this.getIntent();
        if (Intrinsics.areEqual(intent == null ? null : intent.getAction(), "android.intent.action.VIEW")) {
            Intent viewIntent = this.getIntent();
            Intrinsics.checkNotNullExpressionValue(viewIntent, "intent");
            this.handlePushDeepLink(viewIntent);
        } else {
            Intent extrasIntent = this.getIntent();
            boolean autologinDisabled = false;
            if (extrasIntent != null) {
                Bundle extras = extrasIntent.getExtras();
                if (extras != null && !extras.getBoolean("autologinEnabled")) {
                    autologinDisabled = true;
                }
            }

            if (autologinDisabled) {
                firebaseCoordinator.start();
            } else {
                UserActionViewModel current = this.viewModel;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                } else {
                    startViewModel = current;
                }

                startViewModel.onEvent(LoginEvent.Start.INSTANCE);
            }
        }
    }

    @Override
    public void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        String data = "Empty";
        String action;
        if (intent == null || (action = intent.getAction()) == null) {
            action = "Empty";
        }
        Log.d("RootActivity", Intrinsics.stringPlus("onNewIntent()::Action::", action));
        if (intent != null) {
            // The query may carry a password reset token, so it is left out of the log.
            Uri dataUri = intent.getData();
            if (dataUri != null) {
                data = dataUri.buildUpon().clearQuery().build().toString();
            }
        }
        Log.d("RootActivity", Intrinsics.stringPlus("onNewIntent()::Data::", data));
        if (intent != null) {
            if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.VIEW")) {
                this.handlePushDeepLink(intent);
            } else {
                LoginEventBus.INSTANCE.post(LoginEvent.Start.INSTANCE);
            }
        }
    }

    @Override
    public void onPause() {
        this.compositeDisposable.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("RootActivity", "onResume()::");
        if (this.getResources().getBoolean(R.bool.webview_login_enabled)) {
            return;
        }

        this.compositeDisposable.add(ScreenBus.INSTANCE.observe()
                .delay(this.getResources().getInteger(R.integer.screen_transition_delay_ms), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ConsumableEvent<LoginScreen>>) event -> handleDisplayScreen(this, event)));
        this.compositeDisposable.add(ErrorBus.INSTANCE.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<VMSError>) error -> handleError(this, error)));
        this.compositeDisposable.add(PromptBus.INSTANCE.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<PromptRequest>) prompt -> handleBiometricPrompt(this, prompt)));
    }

    public static final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        Intrinsics.checkNotNullParameter(controller, "$noName_0");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Log.i("RootActivity", Intrinsics.stringPlus("onDestinationChanged()::", destination.getDisplayName()));
    }

    public static final void handleDisplayScreen(RootActivity activity, ConsumableEvent event) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        LoginScreen screen = (LoginScreen) event.getContentIfNotHandled();
        if (screen == null) {
            Log.w("RootActivity", Intrinsics.stringPlus("onDisplayScreen()::Already consumed ",
                    ((LoginScreen) event.peekContent()).getName()));
            return;
        }

        Fragment navHostFragment = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        Handler handler = null;
        Fragment firstFragment;
        FragmentManager childManager;
        List<Fragment> fragments;
        if (navHostFragment != null && (childManager = navHostFragment.getChildFragmentManager()) != null
                && (fragments = childManager.getFragments()) != null) {
            firstFragment = fragments.get(0);
        } else {
            firstFragment = null;
        }

        if (firstFragment instanceof BaseLoginFragment) {
            ((BaseLoginFragment) firstFragment).prepareForNavigation();
        }

        Log.d("RootActivity", Intrinsics.stringPlus("onDisplayScreen()::New screen: ", screen.getName()));
        Handler mainHandler = activity.mainThreadHandler;
        if (mainHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainThreadHandler");
        } else {
            handler = mainHandler;
        }

        handler.postDelayed(() -> navigateToScreen(screen, activity),
                activity.getResources().getInteger(R.integer.motion_card_transition_duration_ms));
    }

    public static final void navigateToScreen(LoginScreen screen, RootActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        NavController controller;
        if (screen instanceof LoginScreen.Splash) {
            controller = activity.navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
            } else {
                controller.navigate(R.id.action_global_splashScreen);
            }
        } else if (screen instanceof LoginScreen.Credentials) {
            controller = activity.navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
            } else {
                controller.navigate(R.id.action_global_credentialsScreen);
            }
        } else if (screen instanceof LoginScreen.TfaMethods) {
            controller = activity.navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                controller = null;
            }

            boolean onCredentialsScreen = false;
            NavDestination destination = controller.getCurrentDestination();
            if (destination != null) {
                if (destination.getId() == R.id.credentialsScreen) {
                    onCredentialsScreen = true;
                }
            }

            if (onCredentialsScreen) {
                controller = activity.navController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                } else {
                    controller.navigate(CredentialsScreenDirections.Companion
                            .actionCredentialsToTfaMethods(((LoginScreen.TfaMethods) screen).getData()));
                }
            }
        } else if (screen instanceof LoginScreen.TfaCode) {
            controller = activity.navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                controller = null;
            }

            boolean onTfaMethodScreen = false;
            NavDestination destination = controller.getCurrentDestination();
            if (destination != null) {
                if (destination.getId() == R.id.TFAMethodScreen) {
                    onTfaMethodScreen = true;
                }
            }

            if (onTfaMethodScreen) {
                controller = activity.navController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                } else {
                    controller.navigate(TfaMethodScreenDirections.Companion
                            .actionTfaMethodsToTfaCode(((LoginScreen.TfaCode) screen).getData()));
                }
            }
        } else if (screen instanceof LoginScreen.ForgotPassword) {
            controller = activity.navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                controller = null;
            }

            boolean onCredentialsScreen = false;
            NavDestination destination = controller.getCurrentDestination();
            if (destination != null) {
                if (destination.getId() == R.id.credentialsScreen) {
                    onCredentialsScreen = true;
                }
            }

            if (onCredentialsScreen) {
                controller = activity.navController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                } else {
                    controller.navigate(CredentialsScreenDirections.Companion.actionCredentialsToForgotPassword());
                }
            }
        } else if (screen instanceof LoginScreen.PasswordReset) {
            controller = activity.navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                controller = null;
            }

            boolean onForgotPasswordScreen = false;
            NavDestination destination = controller.getCurrentDestination();
            if (destination != null) {
                if (destination.getId() == R.id.forgotPasswordScreen) {
                    onForgotPasswordScreen = true;
                }
            }

            if (onForgotPasswordScreen) {
                controller = activity.navController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    controller = null;
                }

                controller.navigate(ForgotPasswordScreenDirections.Companion
                        .actionForgotPasswordToPasswordReset(((LoginScreen.PasswordReset) screen).getData(), null));
            }
        } else if (screen instanceof LoginScreen.PasswordResetDone) {
            controller = activity.navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                controller = null;
            }

            boolean onResetTokenScreen = false;
            NavDestination destination = controller.getCurrentDestination();
            if (destination != null) {
                if (destination.getId() == R.id.passwordResetTokenScreen) {
                    onResetTokenScreen = true;
                }
            }

            if (onResetTokenScreen) {
                controller = activity.navController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                } else {
                    controller.navigate(PasswordResetDirections.Companion.actionPasswordResetToCredentials());
                }
            }
        }

    }

    private final boolean handleDeepLink(Intent intent) {
        Uri deepLinkUri = intent.getData();
        if (EENDeepLink.Companion.isValidUri(intent.getData())) {
            String firstSegment;
            List<String> pathSegments;
            if (deepLinkUri != null && (pathSegments = deepLinkUri.getPathSegments()) != null) {
                firstSegment = CollectionsKt.getOrNull(pathSegments, 0);
            } else {
                firstSegment = null;
            }

            if (firstSegment != null && Intrinsics.areEqual(deepLinkUri.getPathSegments().get(0), "lost_password2.html")) {
                NavController controller = this.navController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    controller = null;
                }

                controller.navigate(LoginNavGraphDirections.Companion
                        .actionGlobalPasswordResetToken(null, deepLinkUri.getQueryParameter("token")));
                return true;
            }
        }

        return false;
    }

    private final boolean handleDeepLinkNavigation(Intent intent) {
        EENDeepLink deeplink = EENDeepLink.Companion.create(intent.getData());
        if (deeplink != null) {
            LoginEventBus.INSTANCE.post(new LoginEvent.StartWithDeepLink(deeplink.getUri()));
        }

        return deeplink != null;
    }

    private final void handlePushDeepLink(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!this.handleDeepLink(intent)) {
            if (!this.handleDeepLinkNavigation(intent)) {
                LoginEventBus.INSTANCE.post(LoginEvent.Start.INSTANCE);
            }
        }

        this.onBackDisplayWelcome.set(true);
    }

    public static final void handleEvent(RootActivity activity, LoginEvent event) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        NavController controller;
        if (event instanceof LoginEvent.ShowSignIn) {
            controller = activity.navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
            } else {
                controller.navigate(SignInDirections.Companion.actionGlobalSignIn());
            }
        } else if (event instanceof LoginEvent.ShowPasswordReset) {
            controller = activity.navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
            } else {
                controller.navigate(PasswordResetDirections.Companion.actionGlobalPasswordReset());
            }
        } else if (event instanceof LoginEvent.ShowPassword) {
            controller = activity.navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
            } else {
                controller.navigate(PasswordDirections.Companion.actionGlobalPassword());
            }

            activity.onBackDisplayWelcome.set(false);
        } else {
            LoginEventBus bus = LoginEventBus.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(event, "event");
            bus.post(event);
        }

    }

    public static final void handleError(RootActivity activity, VMSError error) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        UserActionViewModel current = activity.viewModel;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            current = null;
        }

        Intrinsics.checkNotNullExpressionValue(error, "error");
        current.onError(error);
    }

    public static final void handleBiometricPrompt(RootActivity activity, PromptRequest prompt) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Log.d("RootActivity", Intrinsics.stringPlus("New prompt: ", prompt.getClass().getName()));
        if (prompt instanceof PromptRequest.Auth) {
            String title = activity.getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.app_name)");
            activity.requestBiometricAuth(title, new BiometricAuthCallback() {
                @Override
                public void onAuthenticated() {
                    LoginEventBus.INSTANCE.post(LoginEvent.BiometricCompleted.INSTANCE);
                }

                @Override
                public void onAuthenticationFailed() {
                    LoginEventBus.INSTANCE.post(LoginEvent.Logout.INSTANCE);
                }
            });
        } else if (prompt instanceof PromptRequest.UserPrefs) {
            activity.requestBiometricUserPrefs(new BiometricPrefsCallback() {
                @Override
                public void onCompleted() {
                    LoginEventBus.INSTANCE.post(LoginEvent.LoginCompleted.INSTANCE);
                }
            });
        }

    }

    public void clearFindViewByIdCache() {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
