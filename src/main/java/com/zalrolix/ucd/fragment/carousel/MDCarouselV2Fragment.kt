package com.zalrolix.ucd.fragment.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zalrolix.photoart.databinding.FragmentMdCarouselV2Binding
import com.zalrolix.ucd.fragment.UCDBaseFragment
import com.zalrolix.ucd.fragment.adapter.MDCarouselAdapter
import com.zalrolix.ucd.model.categorys.MDCarouselData
import java.lang.ref.WeakReference

/**
 * The carousel's products as a scrolling list: a two-column grid, or one column with larger
 * captions once the toggle button ([ViewSwitchListener] mode 1) switches to [isListView]. Tapping a
 * product hands its ids to the host like [MDCarouselFragment] does (fragment result
 * [MDCarouselFragment.REQUEST_KEY]).
 */
class MDCarouselV2Fragment : UCDBaseFragment() {

    companion object {
        const val tag = "MDCarouselV2Fragment"

        fun newInstance(data: MDCarouselData): MDCarouselV2Fragment = MDCarouselV2Fragment().apply {
            arguments = bundleOf(MDCarouselFragment.ARG_CAROUSEL_DATA to Gson().toJson(data))
        }
    }

    private var _binding: FragmentMdCarouselV2Binding? = null

    /** The page's views; valid between onCreateView and onDestroyView. */
    val binding: FragmentMdCarouselV2Binding
        get() = _binding!!

    /** One column (true) or the two-column grid (false). */
    var isListView: Boolean = false

    var carouselAdapter: MDCarouselAdapter? = null

    val preViewRecyclerView: RecyclerView
        get() = binding.recyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMdCarouselV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.getString(MDCarouselFragment.ARG_CAROUSEL_DATA)
            ?.let { runCatching { Gson().fromJson(it, MDCarouselData::class.java) }.getOrNull() }
            ?: MDCarouselData()
        val adapter = MDCarouselAdapter(WeakReference(viewLifecycleOwner.lifecycleScope))
        adapter.useLargeText = isListView
        adapter.setOnItemClickListener { _, _, position ->
            val product = adapter.getItem(position) ?: return@setOnItemClickListener
            parentFragmentManager.setFragmentResult(
                MDCarouselFragment.REQUEST_KEY,
                bundleOf(
                    MDCarouselFragment.RESULT_PRODUCT_ID to product.productId,
                    MDCarouselFragment.RESULT_DESIGN_ID to product.designId,
                )
            )
        }
        carouselAdapter = adapter
        preViewRecyclerView.layoutManager = GridLayoutManager(requireContext(), if (isListView) 1 else 2)
        preViewRecyclerView.adapter = adapter
        adapter.submitList(data.list.filterNotNull())
        binding.layoutToggle.setOnClickListener(ViewSwitchListener(this, 1))
        // The previews size themselves from their cells, so the list is bound again once laid out.
        preViewRecyclerView.post(MDDelayedTask(this, 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        carouselAdapter = null
        _binding = null
    }
}
