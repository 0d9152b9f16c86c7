/*
 * Householder QR factorization of a dense matrix, plus an exhaustive search over square row
 * subsets scored by their R diagonal. The constructor copies the input, optionally transposed,
 * into qrMatrix and reduces it in place one second-index position k at a time. It leaves the
 * Householder vectors there and the signed diagonal of R in rDiagonal. SubsetSearch enumerates row
 * combinations recursively, factors each one through the constructor, and keeps the selection
 * whose sorted absolute diagonal beats the best so far.
 */
package unnamed;

import java.util.Arrays;

/** 
 * <p>QR用于矩阵分解,其中R是上三角矩阵,而Q是正交矩阵。</p>
 */
public class QrDecomposition {
    
    /**
     * 使用Householder变换(reflection)方法生成QR分解。
     * Householder向量存储在qrMatrix中,R的对角元素存储在rDiagonal中。
     * @param A 输入矩阵
     * @param transpose 是否先转置输入矩阵
     */
    public QrDecomposition (double[][] A,boolean transpose) {
        
        // 相应地初始化元素值
        
        if(transpose)
        {
            
            // With transpose, qrMatrix[i][j] takes A[j][i]. columnCount and rowCount count
            // qrMatrix's first and second index, not A's, and A itself is only copied, never
            // written.
            rowCount = A.length;
            columnCount = A[0].length;
            
            qrMatrix = new double[columnCount][];
            
            for (int i = 0; i < columnCount; i++) {
                
                qrMatrix[i] = new double[rowCount];
                for (int j = 0; j < rowCount; j++) {
                    qrMatrix[i][j] = A[j][i];
                }
            }          
        }
        else
        {
            // Without transpose, each array of A is copied as is, taking rowCount entries from
            // each, with rowCount set by A[0].
            columnCount  = A.length;
            rowCount = A[0].length;
            
            qrMatrix = new double[columnCount][];
            
            for (int i = 0; i < columnCount; i++) {
                qrMatrix[i] = new double[rowCount];
                System.arraycopy(A[i], 0, qrMatrix[i], 0, rowCount);
            }             
        }
        
        // One R diagonal entry per position k. When k is at or past columnCount the norm loop is
        // empty, and the entry becomes -0.0.
        rDiagonal  = new double[rowCount];
        
        // main loop,对每一列进行 HouseHolder 变换

        for (int k = 0; k < rowCount; ++k) {
            
            // 计算第k列的2-范数

            double nrm  = 0.0;
            
            // Each step combines nrm with the next entry through the larger magnitude times sqrt(1
            // + ratio²), which avoids squaring large values. For example, with nrm 3 and a = 4: t
            // = 0.75, so nrm = 4·1.25 = 5.
            for (int i = k; i < columnCount; ++i) {
                double a  = qrMatrix[i][k];
                
                if (Math.abs(nrm) > Math.abs(a)) {
                    double t  = a / nrm;                    
                    nrm  = Math.abs(nrm) * Math.sqrt(1 + t * t);
                } else if (a != 0.0) {
                    double t  = nrm / a;                    
                    nrm  = Math.abs(a) * Math.sqrt(1 + t * t);                   
                }
                else
                {
                    nrm  = 0;
                }
            }

            // With a zero norm no reflection is formed, and the column is left unchanged.
            if (nrm != 0.0) {

                // Form k-th Householder vector.

                if ( qrMatrix[k][k] < 0) {
                    // Giving the norm the sign of the diagonal entry keeps the added 1.0 from
                    // cancelling. For example, entries 3 and 4 give nrm 5, are scaled to 0.6 and
                    // 0.8, and the diagonal becomes 1.6 with rDiagonal[k] = -5.
                    nrm = -nrm;
                }

                for (int i = k; i < columnCount; ++i) {
                    qrMatrix[i][k] /=  nrm;
                }

                qrMatrix[k][k] +=  1.0;

                // Apply transformation to remaining columns.

                for (int j = k + 1; j < rowCount; ++j) {
                    // Each later position j gets s·v added, with s = -(v·col_j)/v_k, where v is
                    // the vector stored at k. qrMatrix[k][k] lies between 1 and 2 after the sign
                    // choice, so this never divides by zero.
                    double s = 0.0; 

                    for (int i = k; i < columnCount; ++i) {
                        s += qrMatrix[i][k] *  qrMatrix[i][j];
                    }

                    s = -s /  qrMatrix[k][k];

                    for (int i = k; i < columnCount; ++i) {
                        qrMatrix[i][j] += s *  qrMatrix[i][k];
                    }
                }
            }
            // R's diagonal is the negated signed norm, so its sign is opposite to the original
            // diagonal entry.
            rDiagonal[k] = -nrm;   
        }

       
    }

    /**
     * Signed diagonal of R, of length rowCount; SubsetSearch reads only the magnitudes.
     */
    public double[]         rDiagonal;

    /**
     * After construction, entries qrMatrix[k][j] with j > k hold R above its diagonal.
     */
    public double[][]      qrMatrix;
    
    public int rowCount;
    
    public int columnCount;
    
    /**
     * Picks from matrix as many arrays as each array is long, forming a square candidate, and
     * records in bestSelected the indices of the best combination search finds.
     */
    public static class SubsetSearch
    {
        public double[][] matrix;
        
        public int[] selected;
        
        public int offset ;
        
        public double[][] candidate;
        
        public int[] bestSelected;
        
        public double[] bestValues;
        
        public SubsetSearch(double[][] nArr,boolean containFirst)
        {
            matrix = nArr;
            
            // One slot per entry of matrix[0], so every combination is square. offset is the first
            // slot search must fill; with containFirst, row 0 is pinned in slot 0 and selected[0]
            // stays 0 to match it.
            candidate = new double[matrix[0].length][];
            
            if(containFirst)
            {
                candidate[0] = matrix[0];
                offset = 1;
            }
            else
            {
                offset = 0;
            }
            
            selected = new int[candidate.length];
            
            bestSelected = new int[selected.length];
            
            // bestValues starts at all zeros, so the first combination whose smallest magnitude is
            // nonzero wins outright.
            bestValues = new double[selected.length];
        }
        
        // 枚举候选行的组合,保留R对角元素更优的一组
        public final void search(int offsetIdx,int candidateIndex)
        {
            if(candidateIndex >= candidate.length)
            {
                // transpose=true copies the candidate rows, so the rows shared with matrix stay
                // unchanged.
                QrDecomposition qr = new QrDecomposition(candidate,true);
                
                double[] nd  = qr.rDiagonal;
                
                for (int i = 0; i < nd.length; i++) {
                    nd[i] = Math.abs(nd[i]);
                }
                
                // Sorting ascending puts the smallest magnitude first, so index 0 decides the rank
                // tests below.
                Arrays.sort(nd);
                
                double va = 0.0;
                
                for (int i = 0; i < nd.length; ++i) {
                    
                    // A best whose smallest value is at or below 1e-13, including the initial
                    // zeros, is replaced by any candidate whose smallest value is above it.
                    // Otherwise the loop stops with va at 0 and nothing changes.
                    if(bestValues[i] < 1e-13 )
                    {
                        if(nd[i] > 1e-13 )
                        {
                            System.arraycopy(selected, 0, bestSelected, 0, selected.length);
                            System.arraycopy(nd, 0, bestValues, 0, nd.length);
                            return;
                        }
                        break;
                    }
                    else
                    {
                        // Once a best exists, a candidate with a near-zero value is dropped.
                        if(nd[i] < 1e-13)
                        {
                            return;                           
                        }
                        
                        // Each position adds the ratio by which the candidate is larger or
                        // subtracts the ratio by which it is smaller, and equal values add
                        // nothing. For example, best 1 and 4 against candidate 2 and 3 gives va =
                        // 2/1 - 4/3 ≈ 0.67 > 0, so the candidate wins.
                        if(nd[i] > bestValues[i] )
                        {
                            va = va + (nd[i]/bestValues[i]);
                        }
                        else if(nd[i]<bestValues[i])
                        {
                            va = va - (bestValues[i]/nd[i]);
                        }
                    }                 
                }
                
                if(va > 0)
                {
                    System.arraycopy(selected, 0, bestSelected, 0, selected.length);
                    System.arraycopy(nd, 0, bestValues, 0, nd.length);                               
                }
            }
            else
            {
                // Slot candidateIndex takes rows from offsetIdx up to the last row that still
                // leaves one row for each later slot, in increasing order, so each combination is
                // visited once. For example, with 5 rows, 3 slots and candidateIndex 1, two slots
                // remain, so i runs up to 3.
                for (int i=offsetIdx; i<(matrix.length-(candidate.length-candidateIndex)+1); i++) {
                    selected[candidateIndex] = i;
                    candidate[candidateIndex] = matrix[i];
                    search(i+1, candidateIndex+1);
                }              
            }
        }

        
    }

}
