// Runs inside Maven (gmavenplus, phase generate-sources), before aar.groovy.
// The growing build: src/main/java is compiled less the paths listed in build/left-out.txt (areas not yet brought in)
// and build/left-out-permanent.txt (parts that stay out; the README says why). A line is a path relative to
// src/main/java (a folder or a file); '#' starts a comment; a line '!path' takes a path back in.
// -Dinclude.extra=path1,path2 takes paths back in for one build (to try an area before it leaves the list).
// What is left is mirrored into ${build.dir}/included-src, which the compilers read instead of src/main/java.
import java.nio.file.*

File base = project.basedir
File src = new File(base, 'src/main/java')
File out = new File(project.build.directory, 'included-src')
def excludes = []
def includes = []
def pruned = []
['build/left-out.txt', 'build/left-out-permanent.txt'].each { n ->
    File f = new File(base, n)
    if (!f.isFile()) return
    f.eachLine('UTF-8') { l ->
        l = l.replaceAll(/#.*$/, '').trim()
        if (!l) return
        if (l.startsWith('!')) includes << l.substring(1).trim().replaceAll(/\/+$/, '')
        else excludes << l.replaceAll(/\/+$/, '')
    }
}
// -Dprune.extra=FILE: one more list of paths to leave out (used to find what compiles)
(session.userProperties['prune.extra'] ?: '').with { n -> if (n && new File(n).isFile()) new File(n).eachLine('UTF-8') { l ->
    l = l.replaceAll(/#.*$/, '').trim(); if (l) pruned << l } }
(project.properties['include.extra'] ?: session.userProperties['include.extra'] ?: '').split(',').each {
    if (it.trim()) includes << it.trim().replaceAll(/\/+$/, '')
}
def under = { String p, String prefix -> prefix == '.' || p == prefix || p.startsWith(prefix + '/') }
def keep = { String p ->
    if (pruned.any { under(p, it) }) return false
    def ex = excludes.findAll { under(p, it) }.collect { it.length() }.max()
    if (ex == null) return true
    def inc = includes.findAll { under(p, it) }.collect { it.length() }.max()
    return inc != null && inc >= ex
}
def wanted = new HashSet()
int kept = 0, left = 0
src.eachFileRecurse { f ->
    if (!f.isFile()) return
    String rel = src.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (!keep(rel)) { left++; return }
    kept++
    wanted << rel
    File dst = new File(out, rel)
    if (!dst.isFile() || dst.length() != f.length() || !Arrays.equals(dst.bytes, f.bytes)) {
        dst.parentFile.mkdirs()
        Files.copy(f.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
}
if (out.isDirectory()) out.eachFileRecurse { f ->
    if (f.isFile() && !wanted.contains(out.toPath().relativize(f.toPath()).toString().replace('\\', '/'))) f.delete()
}
// Tests of areas still left out: build/left-out-tests.txt (paths relative to src/test/java), same rules.
File testSrc = new File(base, 'src/test/java')
File testOut = new File(project.build.directory, 'included-test-src')
def testEx = []
new File(base, 'build/left-out-tests.txt').with { f -> if (f.isFile()) f.eachLine('UTF-8') { l ->
    l = l.replaceAll(/#.*$/, '').trim(); if (l) testEx << l.replaceAll(/\/+$/, '') } }
def testWanted = new HashSet()
if (testSrc.isDirectory()) testSrc.eachFileRecurse { f ->
    if (!f.isFile()) return
    String rel = testSrc.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (testEx.any { under(rel, it) }) return
    testWanted << rel
    File dst = new File(testOut, rel)
    if (!dst.isFile() || !Arrays.equals(dst.bytes, f.bytes)) {
        dst.parentFile.mkdirs()
        Files.copy(f.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
}
if (testOut.isDirectory()) testOut.eachFileRecurse { f ->
    if (f.isFile() && !testWanted.contains(testOut.toPath().relativize(f.toPath()).toString().replace('\\', '/'))) f.delete()
}
project.testCompileSourceRoots.clear()
project.addTestCompileSourceRoot(testOut.path)

project.compileSourceRoots.clear()
project.addCompileSourceRoot(out.path)
File stubs = new File(base, 'stubs/libs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
log.info("[sources] ${kept} files in the build, ${left} left out (build/left-out*.txt)")
