/*
 * Base fragment that does the same binding and ViewModel setup as the activity base, spread over
 * the view lifecycle. onCreateView builds the binding and ViewModel, links them and returns the
 * root. onViewCreated then registers the UI event observers and the bus, and onDestroyView
 * releases the bus and the lifecycle observer, so each new view pairs one registration with one
 * removal. A missing binding or ViewModel is derived from the direct superclass's type arguments,
 * and the ViewModel is scoped through createViewModelProvider.
 */
package com.cyrorel.mvvm.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cyrorel.mvvm.base.vm.BaseViewModel;
import com.cyrorel.mvvm.container.ContainerActivity;
import com.cyrorel.mvvm.factory.HRabbitFactory;
import com.cyrorel.mvvm.rabbit.IBaseView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 所有Fragment的基类。
 * 封装了binding、ViewModel的创建、UI事件回调和生命周期方法
 * @param <VM> ViewModel
 * @param <VB> DataBinding
 */
public abstract class BaseRabbitFragment<VM extends BaseViewModel, VB extends ViewDataBinding> extends Fragment implements IBaseView {

    //ViewDataBinding的子类
    protected VB bind;

    //viewModel
    protected VM viewModel;

    /**
     * Id of the ViewModel variable in the layout's binding; onCreateView passes it to setVariable.
     */
    protected abstract int initVariableId();



    /**
     * Returning null makes checkSafeNullBinding inflate the VB type argument without a container.
     */
    protected VB initDataBinding(LayoutInflater inflater) {
        return null;
    }

    /**
     * Returning null makes checkSafeNullViewModel request the VM type argument from the provider.
     */
    protected VM initViewModel(@Nullable Bundle savedInstanceState) {
        return null;
    }

    /**
     * Runs after the binding and ViewModel are linked and before setListener.
     */
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bind = initDataBinding(inflater);
        // If both the hook and the fallback leave bind null, the setVariable call below throws, so
        // subclasses must supply a binding or concrete type arguments.
        checkSafeNullBinding(inflater);
        viewModel = initViewModel(savedInstanceState);
        checkSafeNullViewModel();
        bind.setVariable(initVariableId(), viewModel);
        bind.setLifecycleOwner(getViewLifecycleOwner());   //确定了 LiveData只在活动的生命周期状态下notify数据
        initViewAndData(savedInstanceState);
        setListener();
        // This root becomes getView(); onViewCreated runs after this returns, so the event
        // observers are registered only once the view exists.
        return bind.getRoot();
    }

    /**
     * 初始化需要在注册监听器时需要干的事情
     */
    public void setListener() {
    }

    protected void checkSafeNullViewModel() {
        if (viewModel == null) {
            Type superType = getClass().getGenericSuperclass();
            Class<VM> vmClass;
            if (superType instanceof ParameterizedType) {
                vmClass = (Class<VM>) ((ParameterizedType) superType).getActualTypeArguments()[0];
            } else {
                vmClass = (Class<VM>) BaseViewModel.class;
            }
            viewModel = createViewModel(vmClass);
        }
        // Observes the view's lifecycle rather than the fragment's, so the ViewModel sees each
        // creation and destruction of the view; onDestroyView removes it again.
        getViewLifecycleOwner().getLifecycle().addObserver(viewModel);
    }

    @CallSuper
    protected void checkSafeNullBinding(LayoutInflater inflater) {
        if (bind == null) {
            Type superType = getClass().getGenericSuperclass();
            Class<VB> vbClass;
            if (superType instanceof ParameterizedType) {
                // Index 1 is VB of the direct superclass: HomeFragment extends
                // BaseRabbitFragment<HomeVM, HomeBinding> yields HomeBinding.
                vbClass = (Class<VB>) ((ParameterizedType) superType).getActualTypeArguments()[1];
                try {
                    Method inflate = vbClass.getMethod(
                            "inflate",
                            LayoutInflater.class
                    );    //不带container参数的方法
                    inflate.setAccessible(true);
                    // The static one-argument inflate is used, so the root is not attached here;
                    // the fragment manager attaches the returned view. Reflective failures are
                    // printed and leave bind null.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The bus and the lifecycle observer are released per view, so the next onViewCreated can
        // register them again.
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
        if (viewModel != null) {
            getViewLifecycleOwner().getLifecycle().removeObserver(viewModel);
        }
        super.onDestroyView();
    }

    /**
     * 注意ViewModel的生命周期
     */
    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs viewModel, which onCreateView always sets before this runs.
        registerUIChangeLiveDataCallBack();
        viewModel.registerRxBus();
    }

    /**
     * 注册ViewModel与View的契约UI回调事件
     */
    @CallSuper
    protected void registerUIChangeLiveDataCallBack() {
        //加载对话框显示
        viewModel.getUC().getShowDialogEvent().observe(getViewLifecycleOwner(), this::showDialog);
        //加载对话框消失
        viewModel.getUC().getDismissDialogEvent().observe(getViewLifecycleOwner(), v -> dismissDialog());
        //跳入新页面
        viewModel.getUC().getStartActivityEvent().observe(getViewLifecycleOwner(), params -> startActivity(
                (Class<?>) params.get(BaseViewModel.ParameterField.CLASS),
                (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE)
        ));
        //跳入ContainerActivity
        viewModel.getUC().getStartContainerActivityEvent().observe(getViewLifecycleOwner(), params -> startContainerActivity(
                (String) params.get(BaseViewModel.ParameterField.CANONICAL_NAME),
                (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE)
        ));
        //关闭界面
        viewModel.getUC().getFinishEvent().observe(getViewLifecycleOwner(), v -> getActivity().finish());
        //关闭上一层
        viewModel.getUC().getOnBackPressedEvent().observe(getViewLifecycleOwner(), v -> getActivity().onBackPressed());
    }

    public void showDialog(String text) {
    }

    public void dismissDialog() {
    }

    public void startActivity(Class<?> clz) {
        // Goes through the fragment's startActivity, which hands the intent to the host activity.
        startActivity(new Intent(getContext(), clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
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
        // The fragment is identified by its canonical name string, and the bundle goes in as one
        // nested extra.
        Intent intent = new Intent(getContext(), ContainerActivity.class);
        intent.putExtra("fragment", canonicalName);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    public <T extends ViewModel> T createViewModel(Class<T> cls) {
        return createViewModelProvider().get(cls);
    }

    protected ViewModelProvider createViewModelProvider() {
        final HRabbitFactory factory = HRabbitFactory.getSubInstance(requireActivity().getApplication());
        // Passing this fragment as the store owner scopes the ViewModel to the fragment; override
        // to return a provider on another owner, such as the activity, to share one instance.
        return new ViewModelProvider(this, factory);
    }


    /**
     * Defaults to false; subclasses override it.
     */
    public boolean isBackPressed() {
        return false;
    }
}
