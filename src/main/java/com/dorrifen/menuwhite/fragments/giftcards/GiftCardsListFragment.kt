/*
 * Shows the user's gift cards in a list, with an empty-state message and links to add or buy a
 * card. onCreateView binds the views and wires their clicks in initView. onViewCreated then styles
 * the action bar, calls the view model's onCreate and subscribes to its LiveData, and onResume
 * forwards to the view model. All titles, visibility and list contents arrive through those
 * observers, and navigation goes through activeCoordinator.
 */
package com.dorrifen.menuwhite.fragments.giftcards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.adapters.giftcard.GiftCardsListAdapter
import com.dorrifen.menuwhite.fragments.BaseFragment
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.viewmodels.giftcards.GiftCardsListViewModel
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView
import com.dorrifen.menuwhite.views.molecules.link.LinkView
import com.dorrifen.sdk.models.gift_cards.GiftCard
import com.dorrifen.sdk.modules.MenuCoreModule
import com.dorrifen.sdk.resources.StringResourceManager

class GiftCardsListFragment : BaseFragment() {

    /**
     * The view model is built when the fragment is constructed, from the shared instances returned
     * by get(), so it exists before any view does.
     */
    private val viewModel: GiftCardsListViewModel = GiftCardsListViewModel(
        MenuCoreModule.get(),
        StringResourceManager.get()
    )

    // Views
    private lateinit var tvEmptyList: MenuTextView
    private lateinit var rvGiftCards: RecyclerView
    private lateinit var llOptions: LinearLayout
    private lateinit var lvAddGiftCard: LinkView
    private lateinit var lvBuyGiftCard: LinkView

    //region - Fragment LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * initView must run here, before onViewCreated, because the observers there write to the
     * lateinit views it assigns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_gift_cards_list, container, false)
        return initView(v)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupActionBar()

        // The view model is started before the observers attach, and LiveData still delivers the
        // latest value to an observer when it attaches.
        viewModel.onCreate()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    //endregion

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // are re-added if the view is recreated.
        viewModel.gcAdd.observe(viewLifecycleOwner, Observer<String> { title ->
            lvAddGiftCard.setTitle(title)
        })

        viewModel.gcBuy.observe(viewLifecycleOwner, Observer<String> { title ->
            lvBuyGiftCard.setTitle(title)
        })

        viewModel.title.observe(viewLifecycleOwner, Observer<String> { title ->
            activeCoordinator.setToolbarTitle(title)
        })

        viewModel.gcShowBuy.observe(viewLifecycleOwner, Observer<Int> { visibility ->
            lvBuyGiftCard.visibility = visibility
        })

        viewModel.emptyListDesc.observe(viewLifecycleOwner, Observer<String> { desc ->
            tvEmptyList.text = desc
        })

        viewModel.emptyListDescVisibility.observe(viewLifecycleOwner, Observer<Int> { visibility ->
            tvEmptyList.visibility = visibility
            // The list and the empty message are kept mutually exclusive: VISIBLE hides the list,
            // while GONE or INVISIBLE shows it.
            rvGiftCards.visibility = if(visibility == View.VISIBLE) View.GONE else View.VISIBLE
        })

        viewModel.giftCardsList.observe(viewLifecycleOwner, Observer<List<GiftCard>> { giftCards ->
            setupList(giftCards)
        })

        // The buy URL is kept in the add link's tag, and the buy link's click handler reads it
        // back from there.
        viewModel.gcBuyUrl.observe(viewLifecycleOwner, Observer<String> { url ->
            lvAddGiftCard.tag = url
        })
    }

    private fun setupList(items: List<GiftCard>) {
        // This forces the list visible even if the empty-state observer hid it, so the last of the
        // two emissions wins.
        rvGiftCards.visibility = View.VISIBLE
        rvGiftCards.layoutManager = LinearLayoutManager(rvGiftCards.context)
        // Each emission replaces both the layout manager and the adapter rather than updating the
        // existing ones.
        rvGiftCards.adapter = GiftCardsListAdapter(items, activeCoordinator)
    }

    private fun initView(root: View): View {
        // Root view
        root.setBackgroundColor(ResourceManager.getBackgroundPoop(requireContext()))

        tvEmptyList = root.findViewById(R.id.tvEmptyList)
        tvEmptyList.setBackgroundColor(ResourceManager.getBackgroundDefault(context))

        // List
        rvGiftCards = root.findViewById(R.id.rvGiftCards)
        rvGiftCards.setBackgroundColor(ResourceManager.getBackgroundDefault(context))

        // Add / Buy links
        llOptions = root.findViewById(R.id.llOptions)
        llOptions.setBackgroundColor(ResourceManager.getBackgroundDefault(context))

        lvAddGiftCard = root.findViewById(R.id.lvAddGiftCard)
        lvAddGiftCard.setOnClickListener {
            activeCoordinator.goToAddGiftCard()
        }
        lvBuyGiftCard = root.findViewById(R.id.lvBuyGiftCard)
        lvBuyGiftCard.setOnClickListener {
            // The tag is null until gcBuyUrl has emitted, and toString() on null gives the string
            // "null".
            activeCoordinator.goToBuyGiftCard(lvAddGiftCard.tag.toString())
        }

        return root
    }

    private fun setupActionBar() {
        activeCoordinator.setActionbarColor(ResourceManager.getBackgroundDefault(context))
        activeCoordinator.setStatusbarColor(ResourceManager.getBackgroundDefault(context))
        activeCoordinator.setActionbarStyle(1)
        activeCoordinator.setToolbarDividerVisibility(View.GONE)
    }
}
