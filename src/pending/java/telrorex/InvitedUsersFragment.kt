/*
 * Sets up a fragment laid out from fragment_invited_users once its view exists. onViewCreated
 * reads the binding built by FragmentBindingFactory case 0 and gives the root view and an
 * InsetsListener to r0_2.k. It wires the toolbar, the title and the add button, and attaches a
 * FilterListAdapter whose remove callback targets TelroRexViewModel.tryToRemove. It then passes
 * the view model's uiState and eventFlow to AppHelpers.launchStartedViewLifecycle, each with its
 * own StateCollector. onDestroyView forwards 3 to statusHandler when one is set.
 */
package telrorex

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import e4.a1_2
import e4.r0_2

import app.meldano.w_2

import java.util.WeakHashMap

import app.player.ui.LazyDispatcher
import app.dispatch2.SingletonFactory
import address.DispatchLambda
import app.gate.adapters.FilterListAdapter
import app.gate.adapters.InsetsListener
import app.utils.AppHelpers
import ud.c_2
import ui.binding3.FragmentBindingProperty
import wn.g_2
import wn.h_2
import config.TitleConfig
import invitedusers.FragmentInvitedUsersBinding
import androidx.media3.common.audio.i

import ru.dalravel.intercom.R

class InvitedUsersFragment:Fragment(R.layout.fragment_invited_users){
    /**
     * adapter is lateinit and assigned in onViewCreated. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var adapter:FilterListAdapter;
    open lateinit var viewModelFactory:TitleConfig;
    val viewModel:Any=w_2.l(h_2.NONE, LazyDispatcher(26, this, SingletonFactory(22, this)));
    /**
     * binding is delegated to FragmentBindingProperty with FragmentBindingFactory(0). That factory
     * case calls requireView and casts the root to ConstraintLayout, so the binding can only be
     * obtained while the fragment has a view.
     */
    private val binding:FragmentInvitedUsersBinding by FragmentBindingProperty(8,FragmentBindingFactory(0));
    open var statusHandler:gf.i?=null;

    fun getBinding14():FragmentInvitedUsersBinding{
        return binding;
    }

    public override fun onDestroyView(){
        super.onDestroyView();
        // This runs after super.onDestroyView. When statusHandler is null, nothing is called.
        statusHandler?.a(3);
    }

    public override fun onViewCreated(
      view:View,bundleArg:Bundle?){
        super.onViewCreated(view,bundleArg);
        val getBinding14:FragmentInvitedUsersBinding=getBinding14();
        val load:InsetsListener=InsetsListener(18,this);
        val unset:WeakHashMap<*, *> =a1_2.a;
        r0_2.k(getBinding14.rootView,load);
        val binding:FragmentInvitedUsersBinding=getBinding14();
        val parentFragment3:InvitedUsersFragment=this;
        i.v(binding.toolbar,c_2.g(parentFragment3));
        binding.toolbarTitle.setOnClickListener(BuildingClickListener(parentFragment3,0));
        // viewModel is declared as Any. Each use casts it to g_2 and its value to
        // TelroRexViewModel, and either cast throws ClassCastException on a mismatch.
        val value:TelroRexViewModel=(parentFragment3.viewModel as g_2).value as TelroRexViewModel;
        // The adapter's remove callback is bound to TelroRexViewModel.tryToRemove, so
        // removals from the list go through the view model.
        val onRemove:DispatchLambda=
         DispatchLambda(1,value,TelroRexViewModel::class.java,"tryToRemove","tryToRemove(Lru/dalravel/intercom/feature/invited_users/impl/model/GuestItem;)V",0,26);
        val filterListAdapter:FilterListAdapter=FilterListAdapter(onRemove,0.toByte(),false);
        parentFragment3.adapter=filterListAdapter;
        val recyclerView:RecyclerView=binding.rvGuests;
        recyclerView.setAdapter(filterListAdapter);
        recyclerView.getContext();
        // Orientation 1 is RecyclerView.VERTICAL, and false keeps items in normal top-to-bottom
        // order.
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.getContext(),1,false));
        binding.btnAddUser.setOnClickListener(BuildingClickListener(parentFragment3,1));
        AppHelpers.launchStartedViewLifecycle(parentFragment3,((parentFragment3.viewModel as g_2).value as TelroRexViewModel).uiState,
         StateCollector(parentFragment3,null,1));
        AppHelpers.launchStartedViewLifecycle(parentFragment3,((parentFragment3.viewModel as g_2).value as TelroRexViewModel).eventFlow,
         StateCollector(parentFragment3,null,0));
    }
}
