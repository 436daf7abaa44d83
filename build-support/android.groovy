// Runs at generate-sources (gmavenplus): makes the Android libraries usable by a plain Maven build.
// 1. Each AAR is unpacked; its classes.jar (with libs/*.jar) becomes the artifact's file, so
//    kotlinc, javac and Surefire see its classes.
// 2. Debian's aapt compiles src/main/res with every library's res into R.java for the app's own
//    R packages, R.txt and the resource apk that Robolectric reads (test_config.properties).
// 3. Each library gets its R class, from its own R.txt with the ids of the merged R.txt.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def base = project.basedir
def target = new File(project.build.directory)
def aars = new File(target, 'aars')
def resCopies = new File(target, 'aar-res')
def genDir = new File(target, 'generated-sources/r')
def aaptOut = new File(target, 'aapt')
[aars, resCopies, genDir, aaptOut].each { it.mkdirs() }

// The app's own R packages: every package the sources import R from, or use R in unqualified.
def appPackages = new TreeSet<String>()
def mainJava = new File(base, 'src/main/java')
mainJava.eachFileRecurse { f ->
    if (!(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
    def text = f.text
    (text =~ /(?m)^import\s+(ru\.dalravel[\w.]*)\.R\b/).each { appPackages << it[1] }
    def pkg = (text =~ /(?m)^package\s+([\w.]+)/)
    if (pkg.find() && pkg.group(1).startsWith('ru.dalravel') && text =~ /(?<![\w.])R\.(id|string|layout|drawable|color|style|styleable|dimen|font|menu|anim|raw|plurals|attr|array|bool|integer|navigation|mipmap|xml)\./) {
        appPackages << pkg.group(1)
    }
}
appPackages.remove('ru.dalravel.intercom')

// 1. AARs
def libraries = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(aars, "${a.groupId}_${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().each { ZipEntry e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zip.getInputStream(e) }
        }
        zip.close()
        def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
        def merged = new File(dir, 'merged.jar')
        def seen = new HashSet<String>()
        merged.withOutputStream { fos ->
            def zos = new ZipOutputStream(fos)
            jars.findAll { it.exists() }.each { jar ->
                def zf = new ZipFile(jar)
                zf.entries().each { ZipEntry e ->
                    if (e.directory || !seen.add(e.name)) return
                    zos.putNextEntry(new ZipEntry(e.name))
                    zos << zf.getInputStream(e)
                    zos.closeEntry()
                }
                zf.close()
            }
            if (seen.isEmpty()) { zos.putNextEntry(new ZipEntry('META-INF/')); zos.closeEntry() }
            zos.close()
        }
        def res = new File(dir, 'res')
        if (res.exists()) rewriteForAapt(res)
    }
    a.file = new File(dir, 'merged.jar')
    def handler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    handler.extension = 'aar'
    handler.language = 'java'
    a.artifactHandler = handler
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    libraries << [dir: dir, pkg: pkg, res: new File(dir, 'res'), rtxt: new File(dir, 'R.txt')]
}

// aapt 1 rejects some newer resource forms; the unpacked copies are rewritten once.
def rewriteForAapt(File res) {
    def macros = [:]
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() }
    }
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.text
        def orig = text
        def folder = f.parentFile.name
        if (folder.startsWith('values')) {
            text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/<id name="([^"]+)">[^<]*<\/id>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')
            text = text.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]+"/, '$1')
            text = text.replaceAll(/<attr format="[^"]+" (name="android:[^"]+")/, '<attr $1')
            text = text.replaceAll(/<attr name="android:lStar"\s*\/>/, '<attr name="android_lStar" format="float"/>')
            text = text.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
        }
        macros.each { k, v -> text = text.replace("@macro/${k}", v) }
        text = text.replaceAll(/\s+android:lStar="[^"]*"/, '')
        text = text.replaceAll(/@android:color\/system_[a-z_0-9]+/, '#FF808080')
        text = text.replaceAll(/"@id\//, '"@+id/')
        if (text != orig) f.text = text
    }
}

// 2. aapt
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-S', new File(base, 'src/main/res').path]
libraries.each { if (it.res.exists()) cmd += ['-S', it.res.path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', genDir.path,
        '--output-text-symbols', aaptOut.path, '-F', new File(aaptOut, 'resources.ap_').path]
if (appPackages) cmd += ['--extra-packages', appPackages.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

// 3. Library R classes, with the merged ids
def ids = [:]
new File(aaptOut, 'R.txt').eachLine { line ->
    def p = line.split(' ', 4)
    ids[p[1] + ' ' + p[2]] = line
}
def done = new HashSet<String>(appPackages + ['ru.dalravel.intercom'])
libraries.each { lib ->
    if (!lib.pkg || !lib.rtxt.exists() || !done.add(lib.pkg)) return
    def types = new TreeMap<String, List<String>>()
    lib.rtxt.eachLine { line ->
        def p = line.split(' ', 4)
        if (p.length < 4) return
        def merged = ids[p[1] + ' ' + p[2]]
        if (merged == null) return
        def m = merged.split(' ', 4)
        def value = m[3]
        def decl = m[0] == 'int[]' ? "public static final int[] ${m[2]} = ${value};" : "public static final int ${m[2]} = ${value};"
        types.computeIfAbsent(p[1]) { [] } << decl
    }
    def out = new File(genDir, lib.pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.withWriter { w ->
        w << "package ${lib.pkg};\n\npublic final class R {\n"
        types.each { t, decls ->
            w << "    public static final class ${t} {\n"
            decls.each { w << "        ${it}\n" }
            w << "    }\n"
        }
        w << "}\n"
    }
}

// Robolectric's binary resource mode reads these from the test class path.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.path}\n" +
        "android_resource_apk=${new File(aaptOut, 'resources.ap_').path}\n" +
        "android_custom_package=ru.dalravel.intercom\n"
project.addCompileSourceRoot(genDir.path)
