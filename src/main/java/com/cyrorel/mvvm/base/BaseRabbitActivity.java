/*
 * Base activity that builds a data binding and a ViewModel, links them, and turns the ViewModel's
 * UI events into activity actions. onCreate fixes the order: the binding comes first (subclass
 * hook, else reflective inflate) and becomes the content view. Then the ViewModel (hook, else the
 * provider factory), then the binding variable, lifecycle owner, event observers, subclass setup
 * and bus registration. Both fallbacks read the type arguments of the direct superclass, so a
 * subclass that extends this class with concrete types needs neither hook. onDestroy undoes the
 * lifecycle observer and the bus registrations.
 */
package com.cyrorel.mvvm.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cyrorel.mvvm.base.vm.BaseViewModel;
import com.cyrorel.mvvm.bus.Messenger;
import com.cyrorel.mvvm.container.ContainerActivity;
import com.cyrorel.mvvm.factory.HRabbitFactory;
import com.cyrorel.mvvm.rabbit.IBaseView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 所有Activity的基类。
 * 封装了binding、ViewModel的创建、UI事件回调和生命周期方法
 *
 * @param <VM> ViewModel的子类
 * @param <VB> ViewDataBinding的子类
 */
public abstract class BaseRabbitActivity<VM extends BaseViewModel, VB extends ViewDataBinding> extends AppCompatActivity implements IBaseView {
    /**
     * Filled by initViewModel or by checkSafeNullViewModel, and always added as an observer of
     * this activity's lifecycle.
     */
    protected VM viewModel;

    /**
     * Filled by initViewBinding or by the reflective inflate fallback; its root becomes the
     * content view.
     */
    protected VB bind;

    /**
     * 初始化变量
     *
     * @return binding中ViewModel变量的id
     */
    protected abstract int initVariableId();

    /**
     * 由布局创建binding
     *
     * @param savedInstanceState 保存的状态
     * @return VB---自定义binding
     */
    protected VB initViewBinding(Bundle savedInstanceState) {
        // Returning null makes onCreate inflate the VB type argument reflectively instead.
        return null;
    }

    protected VM initViewModel(Bundle savedInstanceState) {
        // Returning null makes checkSafeNullViewModel get the VM type argument from the provider
        // factory.
        return null;
    }

    /**
     * 初始化需要在创建View是需要干的事情
     *
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void initViewAndData(Bundle savedInstanceState);

    /**
     * 初始化需要在注册监听器时需要干的事情
     */
    public void setListener() {
    }


    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = initViewBinding(savedInstanceState);
        // If both the hook and the fallback leave bind null, the next line throws a
        // NullPointerException, so a subclass must supply either a binding or concrete type
        // arguments.
        checkSafeNullBinding(getLayoutInflater());
        setContentView(bind.getRoot());
        viewModel = initViewModel(savedInstanceState);
        checkSafeNullViewModel();
        // The id from initVariableId must name the ViewModel variable in the layout, otherwise
        // setVariable returns false and nothing is bound.
        bind.setVariable(initVariableId(), viewModel);
        // Lets LiveData bound in the layout push updates only while this activity is active.
        bind.setLifecycleOwner(this);
        // The observers read viewModel, so this must come after checkSafeNullViewModel.
        registerUIChangeLiveDataCallBack();
        initViewAndData(savedInstanceState);
        setListener();
        viewModel.registerRxBus();   //注意不同于BaseFragment,只在onCreate时注册一次即可

    }

    protected void checkSafeNullBinding(LayoutInflater inflater) {
        if (bind == null) {
            // Only the direct superclass is inspected: for Main extends BaseRabbitActivity<MainVM,
            // MainBinding>, argument 1 is MainBinding, while a subclass of Main sees a
            // non-parameterized superclass and bind stays null.
            Type superType = getClass().getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Class<VB> vbClass = (Class<VB>) ((ParameterizedType) superType).getActualTypeArguments()[1];
                try {
                    Method inflate = vbClass.getMethod(
                            "inflate",
                            LayoutInflater.class
                    );    //不带container参数的方法
                    inflate.setAccessible(true);
                    // inflate is static on generated binding classes, hence the null receiver; any
                    // reflective failure is only printed and leaves bind null.
                    bind = (VB) inflate.invoke(null, inflater);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void checkSafeNullViewModel() {
        if (viewModel == null) {
            Type supreType = getClass().getGenericSuperclass();
            Class<VM> vmClass;
            if (supreType instanceof ParameterizedType) {
                // Argument 0 is the VM type; without type arguments the plain BaseViewModel class
                // is requested.
                vmClass = (Class<VM>) ((ParameterizedType) supreType).getActualTypeArguments()[0];
            } else {
                vmClass = (Class<VM>) BaseViewModel.class;
            }
            viewModel = createViewModel(this, vmClass);
        }
        // Runs for hook-supplied ViewModels too, so every ViewModel receives this activity's
        // lifecycle events.
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected void onDestroy() {
        // The observer is removed before super.onDestroy, and the bus registrations are released
        // after it.
        if (viewModel != null) {
            getLifecycle().removeObserver(viewModel);
        }
        super.onDestroy();
        Messenger.getDefault().unregister(viewModel);
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
    }


    /**
     * 注册ViewModel与View的契约UI回调事件
     */
    @CallSuper
    protected void registerUIChangeLiveDataCallBack() {
        //加载对话框显示
        viewModel.getUC().getShowDialogEvent().observe(this, this::showDialog);
        //加载对话框消失
        viewModel.getUC().getDismissDialogEvent().observe(this, v -> dismissDialog());
        //跳入新页面
        viewModel.getUC().getStartActivityEvent().observe(this, params -> startActivity(
                (Class<?>) params.get(BaseViewModel.ParameterField.CLASS),
                (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE)
        ));
        //跳入ContainerActivity
        viewModel.getUC().getStartContainerActivityEvent().observe(this, params -> startContainerActivity(
                (String) params.get(BaseViewModel.ParameterField.CANONICAL_NAME),
                (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE)
        ));
        //关闭界面
        viewModel.getUC().getFinishEvent().observe(this, v -> finish());
        //关闭上一层
        viewModel.getUC().getOnBackPressedEvent().observe(this, v -> onBackPressed());
    }

    /**
     * Empty by default; subclasses override it to show a dialog with the text from the show-dialog
     * event.
     */
    public void showDialog(String text) {
    }

    public void dismissDialog() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * The bundle entries are merged into the intent's own extras, unlike startContainerActivity,
     * which nests the whole bundle.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳入ContainerActivity
     *
     * @param canonicalName Fragment canonicalName
     */
    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        Intent intent = new Intent(this, ContainerActivity.class);
        // The fragment is identified by its canonical name string, and the bundle goes in as one
        // nested extra.
        intent.putExtra("fragment", canonicalName);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    /**
     * 创建ViewModel
     *
     * @param viewModelStoreOwner viewModelStoreOwner
     * @param cls                 Class<T>
     * @param <T>                 ViewModel
     * @return T
     */
    public <T extends AndroidViewModel> T createViewModel(FragmentActivity viewModelStoreOwner, Class<T> cls) {
        // The provider is keyed to the given owner, so the same owner asking again for the same
        // class gets the stored instance back, for example after a rotation.
        final HRabbitFactory factory = HRabbitFactory.getSubInstance(getApplication());
        return new ViewModelProvider(viewModelStoreOwner, factory).get(cls);
    }
}
