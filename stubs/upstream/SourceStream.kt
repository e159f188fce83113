// Stand-in for a kotlinx.coroutines.flow Flow used as an operator's upstream (renamed).
package upstream

import flows.ValueStream

interface SourceStream : ValueStream
