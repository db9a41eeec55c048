package com.zendelia.funlife.utils.ext

/** One DSP supplier page in a DSP link's JSON array (OperationClickUtils.handleDsp). */
class DspBean(val supplierId: Long?, val url: String?)
