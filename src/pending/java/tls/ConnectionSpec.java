package tls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

/**
 * Holds the TLS versions and cipher suites a connection may use. A null array means no
 * restriction, so whatever the socket has enabled is used.
 */
public final class ConnectionSpec {

    public static final ConnectionSpec MODERN_TLS;

    /** ConnectionSpec으로 일반 텍스트 HTTP를 구성합니다. */
    public static final ConnectionSpec CLEARTEXT = new ConnectionSpec(false, false, null, null);

    static {

        // Order matters: the restricted spec takes only the first 9 entries, and the other specs
        // take all 16, so new suites must keep this prefix layout.
        CipherSuite[] cipherSuites = {
                CipherSuite.RESTRICTED_1,
                CipherSuite.RESTRICTED_2,
                CipherSuite.RESTRICTED_3,

                CipherSuite.RESTRICTED_4,
                CipherSuite.RESTRICTED_5,
                CipherSuite.RESTRICTED_6,
                CipherSuite.RESTRICTED_7,

                CipherSuite.RESTRICTED_8,
                CipherSuite.RESTRICTED_9,
                CipherSuite.APPROVED_1,
                CipherSuite.APPROVED_2,
                CipherSuite.APPROVED_3,
                CipherSuite.APPROVED_4,
                CipherSuite.APPROVED_5,
                CipherSuite.APPROVED_6,
                CipherSuite.APPROVED_7
        };

        ConnectionSpecBuilder restrictedBuilder = new ConnectionSpecBuilder();
        // Copying 9 elements keeps only RESTRICTED_1 through RESTRICTED_9.
        restrictedBuilder.cipherSuites(Arrays.copyOf(cipherSuites, 9));
        restrictedBuilder.tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_3, TlsVersion.TLS_1_2});
        restrictedBuilder.supportsTlsExtensions = true;
        restrictedBuilder.build();

        ConnectionSpecBuilder builder = new ConnectionSpecBuilder();
        // 16 is exactly the array length. A larger count would pad the copy with nulls.
        builder.cipherSuites(Arrays.copyOf(cipherSuites, 16));
        TlsVersion[] t2 = {
                TlsVersion.TLS_1_3 ,TlsVersion.TLS_1_2
        };
        builder.tlsVersions(t2);
        builder.supportsTlsExtensions = true;
        MODERN_TLS = builder.build();

        ConnectionSpecBuilder compatibleBuilder = new ConnectionSpecBuilder();
        // Uses the same 16 suites as MODERN_TLS but also allows TLS 1.1 and 1.0.
        compatibleBuilder.cipherSuites(Arrays.copyOf(cipherSuites, 16));
        TlsVersion[] t3 = {
                TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0
        };
        compatibleBuilder.tlsVersions(t3);

        compatibleBuilder.supportsTlsExtensions = true;
        compatibleBuilder.build();
    }

    public final boolean tlsEnabled;
    public final boolean supportsTlsExtensions;
    public final String[] cipherSuites;
    public final String[] tlsVersions;

    public ConnectionSpec(boolean tlsEnabled, boolean supportsTlsExtensions,
                   String[] cipherSuites, String[] tlsVersions) {
        this.tlsEnabled = tlsEnabled;
        this.supportsTlsExtensions = supportsTlsExtensions;
        this.cipherSuites = cipherSuites;
        this.tlsVersions = tlsVersions;
    }

    /**
     * Returns null, not an empty list, when suites are unrestricted. toString relies on this to
     * print "[all enabled]".
     */
    public List<CipherSuite> cipherSuites() {
        if (cipherSuites == null) return null;

        List<CipherSuite> cipherSuites = new ArrayList<>(this.cipherSuites.length);
        for (String cipherSuite : this.cipherSuites) {
            cipherSuites.add(CipherSuite.Companion.forJavaName(cipherSuite));
        }

        return collections.CollectionUtils.toList(cipherSuites);
    }

    public List<TlsVersion> tlsVersions() {
        if (tlsVersions == null) return null;

        List<TlsVersion> tlsVersions = new ArrayList<>(this.tlsVersions.length);
        for (String tlsVersion : this.tlsVersions) {
            tlsVersions.add(com.bumptech.glide.e_2.n(tlsVersion));
        }
        return collections.CollectionUtils.toList(tlsVersions);
    }

    /**
     * A cleartext spec never matches. A null list adds no constraint; otherwise at least one
     * listed entry must also be enabled on the socket.
     */
    public boolean isCompatible(SSLSocket socket) {
        if (!tlsEnabled) {
            return false;
        }

        if (tlsVersions != null && !util.Util.hasIntersection(tlsVersions,
                socket.getEnabledProtocols(), comparisons.NaturalOrderComparator.INSTANCE)) {
            return false;
        }

        if (cipherSuites != null && !util.Util.hasIntersection(cipherSuites,
                socket.getEnabledCipherSuites(), CipherSuite.ORDER_BY_NAME)) {
            return false;
        }

        return true;
    }

    /**
     * All specs with TLS disabled are equal whatever their other fields hold. hashCode ignores
     * those fields in the same case.
     */
    @Override public boolean equals(Object other) {
        if (!(other instanceof ConnectionSpec)) {
            return false;
        }

        if (other == this) {
            return true;
        }

        ConnectionSpec that = (ConnectionSpec) other;
        if (this.tlsEnabled != that.tlsEnabled) return false;

        if (this.tlsEnabled) { /* cipherSuites, tlsVersions, and supportsTlsExtensions 비교.  */
            return Arrays.equals(this.cipherSuites, that.cipherSuites)
                    && Arrays.equals(this.tlsVersions, that.tlsVersions)
                    && this.supportsTlsExtensions == that.supportsTlsExtensions;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Every spec with TLS disabled hashes to 17, which keeps hashCode consistent with equals.
        int result = 17;
        if (tlsEnabled) {
            result = 31 * result + Arrays.hashCode(cipherSuites);
            result = 31 * result + Arrays.hashCode(tlsVersions);
            result = 31 * result + (supportsTlsExtensions ? 0 : 1);
        }
        return result;
    }

    @Override
    public String toString() {
        if (!tlsEnabled) {
            return "ConnectionSpec()";
        }

        return "ConnectionSpec(" +
                "cipherSuites=" +
                Objects.toString(cipherSuites(), "[all enabled]") +
                ", " +
                "tlsVersions=" +
                Objects.toString(tlsVersions(), "[all enabled]") +
                ", " +
                "supportsTlsExtensions=" +
                supportsTlsExtensions +
                ")";
    }
}
